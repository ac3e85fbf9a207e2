// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.base;

/** An answer whose data the caller does not read. */
public class Pojo {
}
