/*
 * The same clan fields as ModelClans, but with a string user_id and no id.
 */
package Models;

public class ModelSearchClans {
    public int flag;
    public String user_id,clan_level,clan_name,clan_tag,total_points,
            wars_won,members,clan_type,required_trophies,war_frequency,clan_location,description;
}
