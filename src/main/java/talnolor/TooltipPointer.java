package talnolor;

/**
 * The pointer a tooltip view draws from its bubble toward the target ({@link PaintHolder}: paint, width and height
 * of the triangle).
 */
public interface TooltipPointer {
}
