/*
 * One id, name and url entry, returned by new_hybrid and updateVisitHybrid.
 */
package Models;

public class ModelNewHybrid {
    public int id;
    public String name,url;
}
