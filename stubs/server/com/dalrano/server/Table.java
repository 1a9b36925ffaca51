package com.dalrano.server;

/** Part of the game server stand-in: one table. */
public class Table {
}
