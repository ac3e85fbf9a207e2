// Stand-in for the NetEase IM UI kit's DefaultP2PSessionCustomization
// (com.netease.nim.uikit.impl.customization): the look of a one-to-one chat. The stand-in chat
// screen has nothing to customise.
package com.netease.nim.uikit.impl.customization;

import java.io.Serializable;

public class DefaultP2PSessionCustomization implements Serializable {
}
