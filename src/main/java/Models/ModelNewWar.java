/*
 * One id, name and url entry, returned by new_war and updateVisitWar.
 */
package Models;

public class ModelNewWar {
    public int id;
    public String name,url;
}
