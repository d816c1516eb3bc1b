/*
 * Stand-in for the EaseUI chat kit (com.hyphenate.easeui): the kit's shared key names. The app's
 * config.Constant extends it and reads none of its keys, so it holds none.
 */
package com.hyphenate.easeui;

public class EaseConstant {
}
