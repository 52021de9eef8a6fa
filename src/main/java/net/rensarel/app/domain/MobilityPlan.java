/*
 * Exposes only the number of rounds a mobility block runs.
 */
package net.rensarel.app.domain;

public interface MobilityPlan {
    int getRounds();
}
