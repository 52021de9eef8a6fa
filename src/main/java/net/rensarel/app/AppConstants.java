/*
 * Empty final class that declares no constants or other members.
 */
package net.rensarel.app;

public final class AppConstants {

}
