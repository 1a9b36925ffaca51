#!/usr/bin/python3
"""Writes the placeholder art into src/main/assets: one solid shape per atlas region (packed into
power-of-two pages of image/imageall), the fan and loading textures, the two fonts (copies of
libGDX's arial-15), the particle files and silent sounds. Needs Debian's python3-pil and sox."""
import os, re, subprocess, zipfile, glob
from PIL import Image, ImageDraw, ImageFont

OUT = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets')
FONT = ImageFont.truetype('/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf', 14)
R = {}  # name -> (w, h, colour, word)

def add(name, w, h, col, word=None):
    R[name] = (w, h, col, word)

GREY, DARK, GOLD, GREEN, BLUE, RED, WHITE = (120, 120, 120, 255), (30, 40, 60, 235), (230, 180, 40, 255), (40, 150, 70, 255), (50, 110, 200, 255), (190, 50, 50, 255), (240, 240, 240, 255)
NORMAL, PRESSED, OFF = (40, 120, 200, 255), (230, 140, 30, 255), (110, 110, 110, 255)

# fillers and panels (panels are nine-patches: small, stretched by the code)
add('a0nothing', 4, 4, (0, 0, 0, 0)); add('a0nothingshadow', 4, 4, (0, 0, 0, 170)); add('a0nothingred', 4, 4, (200, 0, 0, 120))
for n in ['dialogbg2', 'dialogplayerinfobg', 'bgdiquit', 'dialogbuyinbg', 'shopbg', 'dialogspbg', 'dialogtaskbg', 'dialogsettingbg', 'sitngobg', 'shootoutbg']:
    add(n, 40, 40, (25, 60, 90, 245) if n != 'dialogbg2' else (45, 90, 120, 245))
add('dialogmoneygold', 30, 30, (60, 50, 20, 255)); add('chatbgbar', 30, 30, WHITE); add('whitedot', 20, 20, WHITE)
add('gamebgshadowright', 20, 20, (0, 0, 0, 150)); add('gameraisebg', 20, 20, (90, 60, 30, 255))
# generic pieces
for n, c in [('dialogclose0', NORMAL), ('dialogclose1', PRESSED)]: add(n, 50, 50, c, 'X')
add('dialogplayerinfomoneyicon', 28, 28, GOLD); add('singlecoin', 28, 28, (250, 220, 60, 255)); add('redmark', 18, 18, RED)
add('dialogplayerinfonameline', 190, 3, GREY); add('socialline', 560, 3, GREY); add('othervip', 50, 24, GOLD, 'VIP')
for i in range(21): add('player%d' % i, 70, 70, ((i * 53) % 200 + 40, (i * 97) % 200 + 40, (i * 31) % 200 + 40, 255) if i else (90, 90, 90, 255), str(i) if i else '?')
SUITS = ['S', 'H', 'C', 'D']
RANKS = ['A', '2', '3', '4', '5', '6', '7', '8', '9', '10', 'J', 'Q', 'K']
add('card0', 50, 70, (150, 30, 40, 255)); add('card00', 50, 70, (200, 200, 200, 255))
for c in range(1, 53):
    s = (c - 1) // 13
    add('card%d' % c, 50, 70, (255, 255, 255, 255), RANKS[(c - 1) % 13] + SUITS[s])
# lobby
add('bgmenu', 800, 480, (15, 70, 45, 255)); add('e0titleline', 800, 88, (10, 40, 30, 255)); add('e0title', 540, 110, GOLD, 'TEXAS POKER')
for b, w, word in [('a', 230, 'PROFILE'), ('b', 290, 'BUY CHIPS'), ('c', 120, 'FRIENDS'), ('d', 130, 'TASKS')]:
    add('mainbt%s1' % b, w, 66, NORMAL, word); add('mainbt%s2' % b, w, 66, PRESSED, word)
add('mainbtd3', 130, 66, (255, 255, 255, 110)); add('e2setting0', 60, 56, NORMAL, 'SET'); add('e2slot', 60, 56, GOLD, 'SLOT')
for i, word in enumerate(['OFFER', 'PLAY NOW', 'TABLES', 'SIT&GO', 'SHOOT OUT', 'MORE']):
    add('mainroundf%d' % i, 200, 220, [GOLD, GREEN, BLUE, (140, 60, 180, 255), RED, GREY][i], word)
# profile, avatar, vip
add('dialogplayerinfoiconedit', 30, 30, NORMAL, 'E'); add('dialogplayerinfonamepen', 30, 30, NORMAL, 'P')
add('dialogplayerinfolevelbarbg', 163, 14, (40, 40, 40, 255)); add('dialogplayerinfolevelbarleft', 6, 12, GREEN)
add('dialogplayerinfolevelbarright', 6, 12, GREEN); add('dialogplayerinfolevelbar', 4, 12, GREEN); add('dialogplayerinfostats', 120, 30, GOLD, 'STATS')
add('btnotherpadd', 160, 45, NORMAL, 'ADD FRIEND'); add('btneditmoney', 110, 45, NORMAL, 'BUY')
add('dialogvipbg', 410, 300, (70, 40, 100, 255), 'VIP'); add('dialogvipbuy', 200, 60, GOLD, 'BUY VIP 15')
for i in range(1, 6): add('frame%d' % i, 64, 64, (i * 40, 200 - i * 30, 120, 255))
add('btnedit100k', 79, 35, NORMAL, '100K')
# shop and offer
add('shoptitle', 160, 45, GOLD, 'SHOP'); add('shopmoneybg', 220, 60, (20, 20, 20, 200))
for i in range(6):
    add('shopcoin%d' % i, 170, 130, GREEN, 'CHIPS %d' % (i + 1)); add('shopdollar%d' % i, 170, 130, GOLD, 'GOLD %d' % (i + 1))
add('shopadfree', 70, 30, RED, 'NO AD'); add('shopChipsDollarbg', 190, 40, (40, 40, 40, 255)); add('shopChipsDollarbar', 95, 40, (0, 0, 0, 120))
add('shopChipsDollarC', 190, 40, GREEN, 'CHIPS | gold'); add('shopChipsDollarD', 190, 40, GOLD, 'chips | GOLD'); add('shopChipsDollar0', 190, 40, GREY, '...')
add('dialogsplight', 210, 170, (255, 255, 180, 90)); add('dialogspchips', 180, 120, GREEN, '6,000,000'); add('dialogspspecialoffer', 380, 60, GOLD, 'SPECIAL OFFER')
add('dialogspfree', 100, 50, RED, 'BONUS'); add('dialogspbtonly', 150, 60, NORMAL, '$1.99')
# friends and tasks
add('btnfriendedit', 110, 40, NORMAL, 'EDIT'); add('btnfrienddone', 110, 40, PRESSED, 'DONE')
add('btnfriendsend', 110, 40, NORMAL, 'SEND'); add('btnfriendsent', 110, 40, OFF, 'SENT'); add('btnfriendopen', 127, 40, GREEN, 'OPEN'); add('btnfrienddelete', 90, 40, RED, 'DELETE')
add('socialhead', 70, 70, GREY, '?'); add('socialsend0', 110, 40, NORMAL, 'SEND'); add('socialsend1', 110, 40, PRESSED, 'SEND')
for t, word in [('daily', 'DAILY'), ('career', 'CAREER'), ('special', 'VIP')]:
    add('dialogtask%s0' % t, 120, 45, PRESSED, word); add('dialogtask%s1' % t, 120, 45, NORMAL, word)
add('dialogtaskclaim', 110, 45, GREEN, 'CLAIM'); add('dialogtaskacquired', 100, 45, OFF, 'DONE')
# settings, help, exit
add('dialogsettingtitle', 130, 40, GOLD, 'SETTINGS'); add('dialogsettingon', 90, 36, GREEN, 'ON'); add('dialogsettingoff', 90, 36, OFF, 'OFF')
add('dialogsettinghelp', 150, 50, NORMAL, 'HELP'); add('dialogsettingcredits', 150, 50, NORMAL, 'CREDITS'); add('dialogsettingcrtitle', 140, 40, GOLD, 'CREDITS')
add('dialogsettingback', 60, 40, NORMAL, 'BACK'); add('shootouthelptitle', 400, 40, GOLD, 'SHOOT OUT HELP'); add('sitingohelptitle', 400, 40, GOLD, 'SIT & GO HELP')
add('exittitle', 245, 50, GOLD, 'EXIT GAME?'); add('exitmore', 155, 60, BLUE, 'MORE'); add('exityes', 155, 60, GREEN, 'YES'); add('exitno', 155, 60, RED, 'NO')
# select table, buy-in, sit & go, shoot-out, results
add('menu1title', 125, 40, GOLD, 'TABLES')
for i in range(6): add('menu1selecttable%d' % i, 180, 140, ((i * 40) % 255, 100 + i * 20, 160 - i * 20, 255), 'HOUSE %d' % (i + 1))
add('menu1selecttablelight', 190, 150, (255, 255, 160, 120))
add('menu1sFNword', 70, 30, WHITE, 'SPEED'); add('menu1sFNsbg', 182, 36, (40, 40, 40, 255)); add('menu1sFNsline', 91, 36, (0, 0, 0, 120))
add('menu1sFNs0', 182, 36, GREY, '...'); add('menu1sFNs1', 182, 36, NORMAL, 'normal | FAST'); add('menu1sFNs2', 182, 36, PRESSED, 'NORMAL | fast')
add('menu1s59word', 70, 30, WHITE, 'SEATS'); add('menu1s59sbg', 136, 36, (40, 40, 40, 255)); add('menu1s59sline', 91, 36, (0, 0, 0, 120))
add('menu1s59s0', 136, 36, GREY, '...'); add('menu1s59s5', 136, 36, NORMAL, '5 | 9'); add('menu1s59s9', 136, 36, PRESSED, '5 | 9 ')
add('dialogbuyinline', 430, 8, GREY); add('dialogbuyinadd', 22, 36, GOLD); add('dialogbuyinbutton', 150, 55, GREEN, 'BUY IN')
add('sitngotitile', 340, 50, GOLD, 'SIT & GO'); add('sitngobg2', 8, 8, (0, 0, 0, 140)); add('sitngobg3', 8, 8, (0, 0, 0, 140))
add('shootouthelp', 45, 45, NORMAL, '?')
for i in range(8): add('sitngotable%d' % i, 155, 260, (60 + i * 20, 90, 150 - i * 10, 255), 'TABLE %d' % (i + 1))
add('sitngoplay', 110, 45, GREEN, 'PLAY'); add('shootoutplay', 110, 45, PRESSED, 'PLAY')
for i in (1, 2, 3): add('shootoutround%d' % i, 190, 250, (70, 50 + i * 30, 120, 255), 'ROUND %d' % i)
add('shootouttitle', 380, 50, GOLD, 'SHOOT OUT'); add('shootoutwin', 150, 40, GOLD, 'WIN'); add('shootround2word', 100, 30, WHITE, '5 GOLD'); add('shootround3word', 100, 30, WHITE, '50 GOLD')
add('dialogchips', 60, 60, GREEN); add('dialogcoins', 60, 60, GOLD); add('dialogcup', 60, 60, (250, 210, 60, 255))
for n, word in [('dialogtournamentover', 'TOURNAMENT OVER'), ('dialoground1over', 'ROUND 1 OVER'), ('dialoground2over', 'ROUND 2 OVER')]: add(n, 330, 45, GOLD, word)
for n, word in [('dialoguwin', 'YOU WIN'), ('dialoguwin1', '1ST PLACE'), ('dialoguwin2', '2ND PLACE'), ('dialoguwin3', '3RD PLACE'), ('dialogufailed', 'YOU LOST'),
                ('dialogufailinto3', 'NOT IN TOP 3'), ('dialoguwinchampionship', 'CHAMPION')]: add(n, 260, 40, WHITE, word)
add('dialogok', 125, 55, GREEN, 'OK')
for i in (1, 2, 3): add('dialogenterround%d' % i, 125, 55, NORMAL, 'ROUND %d' % (i + 1 if i < 3 else 3))
add('dialogchampion', 100, 100, GOLD, 'CHAMP')
# slot machine
add('slotbg', 600, 480, (90, 20, 30, 255))
for c in 'abc': add('slotcoin%s0' % c, 100, 40, OFF, 'BET ' + c.upper()); add('slotcoin%s1' % c, 100, 40, PRESSED, 'BET ' + c.upper())
add('slotgolden', 80, 40, GOLD, 'GOLD'); add('slotbttable', 100, 40, NORMAL, 'PAYS')
for i in range(11): add('slote%d' % i, 100, 90, WHITE, ['10', '9', '8', '7', '6', '5', '4', '3', 'BAR', 'BELL', 'STAR'][i])
add('slotlight', 325, 182, (255, 255, 255, 30)); add('slotlight2', 105, 20, (255, 255, 255, 60)); add('slotspin', 140, 60, GREEN, 'SPIN')
add('slotbglight', 90, 30, (255, 240, 120, 200)); add('slotpullball', 40, 40, RED); add('slotbar', 12, 160, GREY); add('slottable', 820, 500, (40, 20, 60, 255), 'PAY TABLE')
# table
add('bggame', 800, 480, (20, 90, 50, 255)); add('playerbg', 94, 135, (20, 40, 30, 200)); add('winnertiaofu', 90, 26, GOLD, 'WINNER')
add('touxiangvip', 40, 40, GOLD, 'V'); add('playerchipbg', 20, 24, (0, 0, 0, 150))
add('playerchip', 24, 24, GOLD)
for i in range(7): add('playerchip%d' % i, 24, 24, [WHITE, RED, GREEN, BLUE, (30, 30, 30, 255), (150, 60, 200, 255), GOLD][i])
add('gamebtback', 60, 55, NORMAL, 'MENU'); add('gamebtchat', 60, 55, NORMAL, 'CHAT')
for b, word, fams in [('1', 'FOLD', ['fold', 'xfold']), ('2', 'CHECK/FOLD', ['xcf']), ('3', None, ['check', 'call', 'allin', 'xcheck', 'xcall']), ('4', None, ['bet', 'raise', 'xcallany', 'xallin', 'confirm'])]:
    for f in fams:
        w = word or {'check': 'CHECK', 'call': 'CALL', 'allin': 'ALL IN', 'xcheck': 'CHECK', 'xcall': 'CALL', 'bet': 'BET', 'raise': 'RAISE',
                     'xcallany': 'CALL ANY', 'xallin': 'ALL IN', 'confirm': 'CONFIRM'}[f]
        pre = f.startswith('x')
        add('gamebt%s%s0' % (b, f), 140, 60, (60, 80, 140, 255) if pre else NORMAL, w); add('gamebt%s%s1' % (b, f), 140, 60, PRESSED, w)
add('gamebt1foldx', 140, 60, OFF, 'FOLD'); add('gamebt2cfx', 140, 60, OFF, 'CHECK/FOLD'); add('gamebt2xcfx', 140, 60, OFF, 'CHECK/FOLD')
add('gamebt3callx', 140, 60, OFF, 'CALL'); add('gamebt3xcallx', 140, 60, OFF, 'CALL'); add('gamebt4raisex', 140, 60, OFF, 'RAISE')
add('gamebtx', 120, 8, (255, 240, 0, 255)); add('gameraisedot', 8, 8, WHITE); add('gameraisechip', 30, 8, GOLD)
add('gameraiseadd', 45, 45, GREEN, '+'); add('gameraisesub', 45, 45, RED, '-')
add('gameexitdesk', 60, 60, RED, 'EXIT'); add('gamehandrank', 60, 60, NORMAL, 'RANK'); add('gamenewtable', 60, 60, GREEN, 'NEW')
add('gamehelp', 250, 480, (10, 30, 40, 230), 'HAND RANKING')
for n in ['s9screenshot', 's9close', 's9standup', 's9hall', 's9support']: add(n, 160, 55, NORMAL, n[2:].upper())
add('s9supportcard', 200, 60, GREY, 'SUPPORT')
GIFTS = {'qiubite': 0, 'jiubei': 18, 'zhijinhe': 26, 'laji': 0, 'rose': 17, 'woshou': 23, 'coffer': 12, 'fanqie': 18, 'ring': 11, 'zhadan': 17, 'water': 31, 'duyao': 28}
for i, (g, n) in enumerate(GIFTS.items()):
    add('btngift' + g, 60, 55, ((i * 70) % 230 + 20, (i * 40) % 200 + 50, 160, 255), g[:5].upper())
    for k in range(n): add('%s%d' % (g, k), 60, 60, ((i * 70) % 230 + 20, (k * 9) % 200 + 40, 160, 230))
for n, word in [('btngiftvip', 'VIP'), ('btngiftchip5', '5'), ('btngiftchip50', '50')]: add(n, 60, 30, GOLD, word)
add('bow', 60, 60, (200, 120, 60, 255)); add('arrow', 60, 10, (230, 230, 230, 255)); add('liwuheart', 40, 40, RED)
add('liwulajitongdi', 60, 60, GREY); add('liwulajitong', 60, 60, (150, 150, 150, 255))
for i in range(3): add('laji%d' % i, 12, 12, (100 + i * 50, 80, 40, 255))

def draw(name, w, h, col, word):
    im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(im)
    if name.startswith('card') and name != 'card0' or name.startswith('player') or name in ('playerchip', 'singlecoin', 'redmark', 'dialogplayerinfomoneyicon', 'liwuheart', 'slotpullball') or name.startswith('playerchip') and name != 'playerchipbg':
        d.ellipse([0, 0, w - 1, h - 1], fill=col) if not name.startswith('card') else d.rectangle([0, 0, w - 1, h - 1], fill=col)
    else:
        d.rectangle([0, 0, w - 1, h - 1], fill=col)
    if word:
        ink = (0, 0, 0, 255) if sum(col[:3]) > 450 else (255, 255, 255, 255)
        if name.startswith('card') and name not in ('card0', 'card00'):
            ink = (200, 0, 0, 255) if word[-1] in 'HD' else (0, 0, 0, 255)
        box = d.textbbox((0, 0), word, font=FONT)
        d.text(((w - box[2]) / 2, (h - box[3]) / 2), word, font=FONT, fill=ink)
    return im

def pack():
    page_size, pages, lines = 1024, [], []
    items = sorted(R.items(), key=lambda kv: -kv[1][1])
    page = x = y = shelf = None
    for name, (w, h, col, word) in items:
        if page is None or x + w + 2 > page_size:
            x, y, shelf = 0, (y + shelf + 2 if page is not None else 0), 0
        if page is None or y + h > page_size:
            page = Image.new('RGBA', (page_size, page_size), (0, 0, 0, 0)); pages.append((page, []))
            x = y = shelf = 0
        page.paste(draw(name, w, h, col, word), (x, y))
        pages[-1][1].append('%s\n  rotate: false\n  xy: %d, %d\n  size: %d, %d\n  orig: %d, %d\n  offset: 0, 0\n  index: -1\n' % (name, x, y, w, h, w, h))
        x += w + 2; shelf = max(shelf, h)
    os.makedirs(os.path.join(OUT, 'image'), exist_ok=True)
    for f in glob.glob(os.path.join(OUT, 'image', 'imageall*.png')): os.remove(f)
    text = ''
    for i, (page, regions) in enumerate(pages):
        page.save(os.path.join(OUT, 'image', 'imageall%d.png' % i), optimize=True)
        text += '\nimageall%d.png\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n' % i + ''.join(regions)
    open(os.path.join(OUT, 'image', 'imageall'), 'w').write(text)

def textures():
    os.makedirs(os.path.join(OUT, 'fan'), exist_ok=True)
    for i, col in enumerate([(40, 200, 60, 255), (240, 210, 40, 255), (220, 40, 40, 255)]):
        Image.new('RGBA', (128, 128), col).save(os.path.join(OUT, 'fan', 'rectfantimer%d.png' % i))
    Image.new('RGBA', (1024, 512), (15, 70, 45, 255)).save(os.path.join(OUT, 'image', 'loadingbg.png'))
    im = Image.new('RGBA', (64, 64), (0, 0, 0, 0)); ImageDraw.Draw(im).ellipse([0, 0, 63, 63], fill=GOLD); im.save(os.path.join(OUT, 'image', 'loadingchip.png'))
    im = Image.new('RGBA', (128, 32), (0, 0, 0, 0)); ImageDraw.Draw(im).text((10, 8), 'LOADING...', font=FONT, fill=WHITE); im.save(os.path.join(OUT, 'image', 'loadingrun.png'))

def fonts():
    jar = glob.glob(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/0.9.9/gdx-0.9.9.jar'))[0]
    z = zipfile.ZipFile(jar)
    fnt = z.read('com/badlogic/gdx/utils/arial-15.fnt').decode()
    os.makedirs(os.path.join(OUT, 'font'), exist_ok=True)
    for name in ('franklin', 'yellowword'):
        open(os.path.join(OUT, 'font', name + '.fnt'), 'w').write(re.sub(r'file="[^"]*"', 'file="%s.png"' % name, fnt))
        open(os.path.join(OUT, 'font', name + '.png'), 'wb').write(z.read('com/badlogic/gdx/utils/arial-15.png'))

def sounds():
    os.makedirs(os.path.join(OUT, 'music'), exist_ok=True)
    for n in ['button', 'buy_chips', 'buy_golds', 'spin', 'spin_win', 'switch', 'table_allin', 'table_card', 'table_check', 'table_fold', 'table_hurry', 'table_raise',
              'table_seat', 'table_start', 'table_win', 'm_main']:
        if not os.path.exists(os.path.join(OUT, 'music', n + '.ogg')):
            subprocess.check_call(['sox', '-n', '-r', '22050', '-c', '1', os.path.join(OUT, 'music', n + '.ogg'), 'trim', '0', '0.2'])

pack(); textures(); fonts(); sounds()
print(len(R), 'regions')
