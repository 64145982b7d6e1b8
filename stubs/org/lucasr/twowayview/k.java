package org.lucasr.twowayview;

/**
 * Stand-in for TwoWayView's orientation (the library calls it k): a is horizontal, the only one
 * this app uses.
 */
public enum k {
    a
}
