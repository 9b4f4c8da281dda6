/*
 * Implements Player.EventListener with no overrides, so every callback keeps its default.
 */
package com.component.videoplayer.player

import com.google.android.exoplayer2.Player

class ExoPlayerEventListener : Player.EventListener
