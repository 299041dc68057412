package com.syronix.player.core;

import com.syronix.player.config.PlayerConfig;
import com.syronix.player.render.UnionPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the player SDK's manager (the video engine is not rebuilt): keeps the global
 * config and the players it created, and releases them all.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    private PlayerConfig config = new PlayerConfig.PlayerConfigBuilder().build();
    private final List<VideoPlayer> players = new ArrayList<>();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void init(PlayerConfig config) {
        this.config = config;
    }

    /** A player drawing into the main view and, for split content, the second view (may be null). */
    public VideoPlayer createPlayer(UnionPlayerView mainView, UnionPlayerView extraView) {
        VideoPlayer player = new VideoPlayer(mainView, extraView);
        players.add(player);
        return player;
    }

    /** The player created last, or null. */
    public VideoPlayer getPlayer() {
        return players.isEmpty() ? null : players.get(players.size() - 1);
    }

    public void release() {
        for (VideoPlayer player : new ArrayList<>(players)) {
            player.release();
        }
        players.clear();
    }

    void remove(VideoPlayer player) {
        players.remove(player);
    }
}
