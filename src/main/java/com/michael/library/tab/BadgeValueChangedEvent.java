/*
 * Event pairing a tab type, one of the TYPE constants 0 to 7, with that tab's new badge value.
 */
package com.michael.library.tab;

public class BadgeValueChangedEvent {
  public static final int TYPE_CHAT = 0;
  public static final int TYPE_WORK = 1;
  public static final int TYPE_PIPE_LINE = 2;
  public static final int TYPE_ERP = 3;
  public static final int TYPE_ME = 4;
  public static final int TYPE_JOB = 5;
  public static final int TYPE_ME_APPROVAL = 6;
  public static final int TYPE_SUPER_GUIDE = 7;

  public int newValue;
  /**
   * The only constructor always replaces this -1 default.
   */
  public int type = -1;

  public BadgeValueChangedEvent(int type, int newValue) {
    this.type = type;
    this.newValue = newValue;
  }
}
