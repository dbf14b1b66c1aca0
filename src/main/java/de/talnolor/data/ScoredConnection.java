/*
 * Pairs a Connection with a long score. The score is final, while the connection field stays
 * public and can be reassigned.
 */
package de.talnolor.data;

public class ScoredConnection {

    public final long score;

    public Connection connection;

    public ScoredConnection(Connection connection, long score) {
        this.connection = connection;
        this.score = score;
    }

    public Connection getConnection() {
        return connection;
    }

    public long getScore() {
        return score;
    }
}
