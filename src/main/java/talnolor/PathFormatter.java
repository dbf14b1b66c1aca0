/*
 * Builds a path string starting with "$": types 1 and 2 append "[index]", types 3 to 5 append "."
 * plus the key, and other types append nothing.
 */
package talnolor;

public abstract class PathFormatter {

    public static String formatPath(int pathLength, int[] pathElementTypes, String[] pathElementKeys, int[] pathElementIndices) {
        final StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < pathLength; i++) {
            final int pathElementType = pathElementTypes[i];
            switch (pathElementType) {
                // indexed elements
                case 1:
                case 2:
                    sb.append('[');
                    sb.append(pathElementIndices[i]);
                    sb.append(']');
                    break;
                // named elements
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    // A null key still leaves the dot: types {3, 1}, keys {"items", null}, indices
                    // {0, 2} give "$.items[2]".
                    String pathKey = pathElementKeys[i];
                    if (pathKey != null) {
                        sb.append(pathKey);
                    }
                    break;
            }
        }
        return sb.toString();
    }

}
