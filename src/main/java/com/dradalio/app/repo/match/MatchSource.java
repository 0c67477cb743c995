/*
 * Two match sources, each carrying the lowercase string that getSource returns.
 */
package com.dradalio.app.repo.match;

public enum MatchSource {
    Match("match"),
    Reco("reco");
    
    private final String source;

    MatchSource(String source) {
        this.source = source;
    }

    public final String getSource() {
        return this.source;
    }
}
