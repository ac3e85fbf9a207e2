// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.impl.customization;

import java.io.Serializable;

/** How a team chat looks; the defaults. */
public class DefaultTeamSessionCustomization implements Serializable {
}
