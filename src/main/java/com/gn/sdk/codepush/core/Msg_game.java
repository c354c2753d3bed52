/*
 * Builds messages tagged with the "game" category; the one-argument form leaves the argument null.
 */
package com.gn.sdk.codepush.core;

/**
 * game相关的消息
 */
public class Msg_game extends Msg {

    public Msg_game(String code, Object arg) {
        super("game", code, arg);
    }

    public Msg_game(String code) {
        super("game", code, null);
    }
}
