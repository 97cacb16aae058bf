/*
 * Names the four tabs of the live room; currentTab holds one of them, and LiveHandler refreshes
 * only that tab's list.
 */
package com.velvivex.activity;

enum LiveMode {
    live_public, live_personal, live_audience, live_move
}
