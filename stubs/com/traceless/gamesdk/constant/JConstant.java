// Stand-in for the Traceless games SDK, which no registry serves: plain; login signs in this
// device's user, pay answers failed (unpaid), exit confirms.
package com.traceless.gamesdk.constant;

public class JConstant {
    public static final String USERKEY = "uid";
    public static final String TOKENKEY = "token";
}
