/*
 * Holds one config, which is a fresh default Config when none is passed.
 */
package talnolor;

public class DefaultConfigHolder2 {

  public final Config config;

  public DefaultConfigHolder2() {
    this(new Config());
  }

  public DefaultConfigHolder2(Config config) {
    this.config = config;
  }
}
