package talnolor;

/**
 * One tile of the tile grid: column {@link #x} and row {@link #y} at {@link #zoom}, where the level has 2^zoom tiles
 * a side. Two coordinates are equal when they name the same tile; {@link #token} marks the load run that asked for
 * it.
 */
public final class TileCoordinate {
    public final int x;
    public final int y;
    public final int zoom;
    public Object token;

    public TileCoordinate(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TileCoordinate)) return false;
        TileCoordinate tile = (TileCoordinate) other;
        return x == tile.x && y == tile.y && zoom == tile.zoom;
    }

    @Override
    public int hashCode() {
        return (zoom * 31 + x) * 31 + y;
    }

    @Override
    public String toString() {
        return zoom + "/" + x + "/" + y;
    }
}
