/*
 * Row type for clan calls: integer id and flag plus eleven text fields.
 */
package Models;

public class ModelClans {
    public int id,flag;
    public String clan_level,clan_name,clan_tag,total_points,
            wars_won,members,clan_type,required_trophies,war_frequency,clan_location,
            description;
}
