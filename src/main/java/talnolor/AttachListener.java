/*
 * Single-method callback interface whose method receives an AttachListener as its argument.
 */
package talnolor;

public interface AttachListener
{
  void onAttached(AttachListener listener);
}
