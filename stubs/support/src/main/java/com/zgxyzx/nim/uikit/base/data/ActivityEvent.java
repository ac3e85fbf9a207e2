// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.base.data;

/** An EventBus message between screens, named by its className. */
public class ActivityEvent {
    private String className;
    private int id;
    private String value;

    public ActivityEvent() {
    }

    public ActivityEvent(String className) {
        this.className = className;
    }

    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
