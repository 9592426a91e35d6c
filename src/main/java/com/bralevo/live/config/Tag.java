/*
 * Categories attached to config options through ConfigOptionHolder.tags.
 */
package com.bralevo.live.config;

public enum Tag {
    NETWORK, VIDEO, ACCOUNT
}
