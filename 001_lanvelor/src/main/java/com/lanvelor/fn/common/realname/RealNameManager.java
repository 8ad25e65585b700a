package com.lanvelor.fn.common.realname;

/**
 * Type 0: the SDK's own real-name screens, styles under base/res&lt;n&gt;; type 1: the platform's,
 * styles under fnres/realnameui&lt;n&gt;.
 */
public class RealNameManager
{
  /**
   * Single shared instance; type stays 0, the SDK's own screens, until setType changes it.
   */
  private static RealNameManager instance = new RealNameManager();
  
  private int type = 0;
  
  public static RealNameManager getInstance() {
    return instance;
  }
  
  public int getType() {
    return this.type;
  }
  
  public void setType(int type) {
    this.type = type;
  }
}
