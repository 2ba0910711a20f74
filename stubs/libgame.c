/* Stand-in for the game's native library (libgame.so): blank, so that Xiyou loads it unchanged. */
