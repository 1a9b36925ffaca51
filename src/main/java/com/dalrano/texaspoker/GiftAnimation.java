/*
 * Defines the catalogue of gifts, each with a price key, a frame count and a motion type, and
 * builds the actor that carries a gift from one actor to another. playGiftAnimation derives a
 * travel time from the distance at a fixed speed, then picks one of three paths. Two gifts use
 * dedicated group actors. The rest become a paused frame animation that flies to the target,
 * starts playing on arrival and removes itself after it ends.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class GiftAnimation extends Actor {
    /**
     * Height of the arc that type 1 gifts rise above the target before dropping onto it.
     */
    private static final float Height = 100;
    /**
     * Travel speed in units per second, so a 384-unit trip takes 0.5 s.
     */
    private static final float SPEED = 768;
    private static final float Delay = 0.5f;

    /**
     * getType selects the motion in playGiftAnimation: 0 eases straight onto the target, 1 rises
     * above it and then drops, and 3 plays at the start without moving. laji and qiubite are
     * picked by name before the type is read.
     */
    public static enum GiftName {
        qiubite() {

            @Override
            public String getPrice() {
                return "vip";
            }

            @Override
            public int getFrameCount() {
                return 1;
            }

            @Override
            public int getType() {
                return 3;
            }
        },
        jiubei() {
            @Override
            public String getPrice() {
                return "vip";
            }

            @Override
            public int getFrameCount() {
                return 18;
            }

            @Override
            public int getType() {
                return 0;
            }
        },
        zhijinhe() {

            @Override
            public String getPrice() {
                return "vip";
            }

            @Override
            public int getFrameCount() {
                return 26;
            }

            @Override
            public int getType() {
                return 0;
            }
        },
        laji() {
            public int getFrameCount() {
                return 1;
            }

            @Override
            public String getPrice() {
                return "vip";
            }

            @Override
            public int getType() {
                return 2;
            }
        },
        rose() {
            public int getFrameCount() {
                return 17;
            }

            @Override
            public String getPrice() {
                return "chip5";
            }

            @Override
            public int getType() {
                return 0;
            }
        },
        woshou() {
            public int getFrameCount() {
                return 23;
            }

            @Override
            public String getPrice() {
                return "chip5";
            }

            @Override
            public int getType() {
                return 0;
            }
        },
        coffer() {

            @Override
            public String getPrice() {
                return "chip5";
            }

            @Override
            public int getFrameCount() {
                return 12;
            }

            @Override
            public int getType() {
                return 0;
            }
        },
        fanqie() {

            @Override
            public String getPrice() {
                return "chip5";
            }

            @Override
            public int getFrameCount() {
                return 18;
            }

            @Override
            public int getType() {
                return 1;
            }
        },
        ring() {

            @Override
            public String getPrice() {
                return "chip50";
            }

            @Override
            public int getFrameCount() {
                return 11;
            }

            @Override
            public int getType() {
                return 0;
            }
        },
        zhadan() {

            @Override
            public String getPrice() {
                return "chip50";
            }

            @Override
            public int getFrameCount() {
                return 17;
            }

            @Override
            public int getType() {
                return 1;
            }
        },
        water() {

            @Override
            public int getFrameCount() {
                return 31;
            }

            @Override
            public String getPrice() {
                return "chip50";
            }

            @Override
            public int getType() {
                return 0;
            }
        },
        duyao() {

            @Override
            public int getFrameCount() {
                return 28;
            }

            @Override
            public String getPrice() {
                return "chip50";
            }

            @Override
            public int getType() {
                return 1;
            }
        };
        /**
         * Fallbacks for constants that do not override; every constant listed overrides
         * getFrameCount, getPrice and getType.
         */
        public int getFrameCount() {
            return 0;
        }
        public String getPrice() {
            return null;
        }

        public int getType() {
            return 0;
        }
        public float getFrameTime() {
            // Playback runs at 24 frames per second for every gift.
            return 1f / 24;
        }

        public float getAnimationDuration() {
            // Time from the first frame to the last: 18 frames give 17/24, about 0.71 s, and a
            // single frame gives 0.
            return (getFrameCount() - 1) * getFrameTime();
        }
    }

    /**
     * Builds and starts a gift actor flying from the position of from to that of to, and
     * schedules its own removal; the caller still has to add it to the stage. Positions are read
     * with getX/getY, so from and to must share a coordinate space.
     */
    public static Actor playGiftAnimation(GiftName name, Actor from, Actor to) {
        float sx = from.getX();
        float sy = from.getY();
        float tx = to.getX();
        float ty = to.getY();
        float length = (float) Math.sqrt((sx - tx) * (sx - tx) + (sy - ty) * (sy - ty));
        // Time is distance over SPEED, so every gift moves at the same pace whatever the distance.
        float time = length / SPEED;

        Actor actor = null;
        if (name == GiftName.qiubite) {
            final Qiubite qiubite = new Qiubite(sx, sy, tx, ty, time, length);
            actor = qiubite;
            // Starts centred on from and is removed 1 s after the travel time.
            qiubite.setPosition(sx + (from.getWidth() - qiubite.getWidth()) / 2, sy
                    + (from.getHeight() - qiubite.getHeight()) / 2);
            qiubite.addAction(Actions.delay(time + 1, Actions.run(new Runnable() {

                @Override
                public void run() {
                    qiubite.remove();
                }
            })));
        } else if (name == GiftName.laji) {
            // Offsets mix from's height into x and from's width into y, and use from, not to, for
            // the target size.
            float x = tx + (from.getHeight() - 45);
            float y = ty + (from.getWidth() - 20);
            final Lajitong laji = new Lajitong(sx, sy, x, y, time);
            actor = laji;
            laji.setPosition(sx, sy);
            // Lajitong's own sequence needs up to time + 0.61 s: the move, a 0.1 s pause, about
            // 0.21 s of tilt, and drops of at most 0.3 s. Removal at time + 1.1 s therefore leaves
            // the spilled pieces visible for about half a second.
            float dt = time + 0.6f;
            laji.addAction(Actions.delay(dt + 0.5f, Actions.run(new Runnable() {

                @Override
                public void run() {
                    laji.remove();
                }
            })));
        } else {
            // The constant's name is passed as the animation's region name, with its frame count
            // and frame time.
            final ActorFrameAnimation afa = new ActorFrameAnimation(Resources.atlas,
                    name.toString(), name.getFrameCount(),
                    name.getFrameTime());
            actor = afa;
            // Centres the animation on to using its scaled size.
            float x = tx + (to.getWidth() * to.getScaleX() - afa.getWidth()) / 2;
            float y = ty + (to.getHeight() * to.getScaleY() - afa.getHeight()) / 2;
            // Unlike the landing point, the start is from's raw position and is not centred on it.
            afa.setPosition(sx, sy);
            afa.setLooping(false);
            // Paused so a still frame shows while flying; the run action below unpauses it once
            // the move ends.
            afa.setPause(true);
            SequenceAction action = new SequenceAction();
            switch (name.getType()) {
                case 0:
                    action.addAction(Actions.moveTo(x, y, time,
                            Interpolation.pow5Out));
                    break;
                case 1:
                    // Rises to Height above the landing point with an ease-out, then falls onto it
                    // in the last 0.15 s.
                    action.addAction(Actions.moveTo(x, y + Height, time - 0.15f,
                            Interpolation.pow3Out));
                    action.addAction(Actions.moveTo(x, y, 0.15f, Interpolation.pow3In));
                    break;
                case 3:
                    afa.setPause(false);
                    break;
                default:
                    break;
            }
            action.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    afa.setPause(false);
                }
            }));
            // Waits for the full playback plus 0.5 s before removal. A 768-unit rose trip takes 1
            // s, plays for 16/24 s, and disappears about 2.17 s after the start.
            action.addAction(Actions.delay(name.getAnimationDuration() + 0.5f,
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            afa.remove();
                        }
                    })));
            afa.addAction(action);
            // Lets touches reach the actors under the gift.
            afa.setTouchable(Touchable.disabled);
        }
        return actor;
    }
}
