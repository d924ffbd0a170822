/*
 * Serves a prebuilt SQLite file shipped in the assets. The helper defines no schema: useable
 * copies the asset clash_maps into the app's databases folder when checkdb cannot open it, and
 * every query then goes through mydb. Callers call open() first, then any of the read or write
 * methods, then close(). Each read method runs its own select *, moves to one row and reads a
 * column by index, so the methods depend on the column order of the bundled tables.
 */
package ui.igroup.clashmaps;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class database extends SQLiteOpenHelper {
    public final String path = "data/data/ui.igroup.clashmaps/databases/";
    public final String Name = "clash_maps";
    /**
     * Set only by open(). Every query and close() use it, so calling them before open() throws a
     * NullPointerException.
     */
    public SQLiteDatabase mydb;

    private final Context mycontext;

    public database(Context context) {
        // The helper is registered as "database", version 1, a different file from clash_maps.
        // With empty onCreate and onUpgrade it never builds or changes tables itself.
        super(context, "database", null, 1);
        this.mycontext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Copies the bundled database from assets when it is not yet present
    public void useable(){
        boolean dbexist = checkdb();
        if(!dbexist){
            // Opening the helper's database first makes Android create the app's databases folder
            // before copydatabase writes a file into it.
            this.getReadableDatabase();
            try{
                copydatabase();
            }catch (IOException e){
                // A partial copy would pass checkdb on the next start, so it goes before the
                // failure is reported.
                new File(path + Name).delete();
                throw new RuntimeException("Copying the database from the assets failed", e);
            }
        }
    }

    public void open(){
        // OPEN_READWRITE without the create flag does not create a file, so this throws if useable
        // has not copied the database.
        mydb = SQLiteDatabase.openDatabase(path+Name,null,SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void close() {
        mydb.close();
        // Also closes the helper's own database, which useable opens.
        super.close();
    }

    public boolean checkdb(){
        SQLiteDatabase checkdb = null ;

        try {
            String mypath = path + Name ;
            // Opening read-only is the existence test. A missing or unreadable file throws an
            // SQLException subclass, checkdb stays null and the method returns false.
            checkdb = SQLiteDatabase.openDatabase(mypath,null ,SQLiteDatabase.OPEN_READONLY) ;
            checkdb.close();
        } catch (SQLException e){}
        return checkdb != null;
    }

    public void copydatabase() throws IOException{
        // The output file is created before the asset is opened. Try-with-resources closes both
        // streams whether the copy ends or fails.
        try (OutputStream myOutput = new FileOutputStream( path + Name ) ;
             InputStream myInput = mycontext.getAssets().open(Name)) {
            byte[] buffer = new byte[1024] ;
            int length ;
            // read returns up to 1024 bytes and -1 at the end, so a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }

    public Integer count(String tbl){
        int value = 0;
        // tbl is put into the SQL text as is, so it must be a plain table name. The count is the
        // cursor's row count.
        String sql = "select * from " + tbl;
        Cursor cu = mydb.rawQuery(sql,null);
        value = cu.getCount();
        cu.close();

        return value;
    }

    public Integer countNewNotify(){
        int value = 0;
        // Counts tbl_notify rows whose flag is still 0; UpdateNotify is what changes a flag.
        String sql = "select * from tbl_notify where flag = 0";
        Cursor cu = mydb.rawQuery(sql,null);
        value = cu.getCount();
        cu.close();

        return value;
    }

    public String tbl(){
        String value = "";
        String sql = "select * from tbl";
        Cursor cu = mydb.rawQuery(sql,null);
        // Reads column 1 of the first row. On an empty table moveToPosition returns false and
        // getString throws, and the same holds for every row getter below.
        cu.moveToPosition(0);
        value = cu.getString(1);
        cu.close();

        return value;
    }

    public String dec(){
        String value = "";
        String sql = "select * from tbl_name";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(1);
        cu.close();

        return value;
    }

    // About Me Scope
    public String about_me(int row){
        String value = "";
        String sql = "select * from tbl_about order by id";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getString(1);
        cu.close();

        return value;
    }


    // Favorite Scope
    public int id_display(int row){
        int value = 0;
        // The favorite getters share this order, newest id first, so row 0 is the highest id.
        // Columns 0 to 3 are id, name, url and type, the same fields InsertLike fills. Each call
        // reruns the whole query for one value.
        String sql = "select * from tbl_favorite order by id desc";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getInt(0);
        cu.close();

        return value;
    }

    public String name_display(int row){
        String value = "";
        String sql = "select * from tbl_favorite order by id desc";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getString(1);
        cu.close();

        return value;
    }

    public String url_display(int row){
        String value = "";
        String sql = "select * from tbl_favorite order by id desc";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getString(2);
        cu.close();

        return value;
    }

    public String type_display(int row){
        String value = "";
        String sql = "select * from tbl_favorite order by id desc";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getString(3);
        cu.close();

        return value;
    }

    public void InsertLike(String name,String url,String type){
        // id is not given, so the table supplies it; name, url and type are bound as arguments.
        String query = "insert into tbl_favorite (name,url,type) values(?,?,?)";
        mydb.execSQL(query, new Object[]{name, url, type});
    }

    //Notify Scope
    public void InsertNotify(String topic,String img,String content){
        // Any failure of the insert is caught and dropped, so the caller cannot tell whether the
        // notification was stored.
        try{
            String query = "insert into tbl_notify (topic,img,content) values(?,?,?)";
            mydb.execSQL(query, new Object[]{topic, img, content});
        } catch (Exception e){}
    }

    public void UpdateNotify(int flag,int id){
        // flag and id are ints, so joining them into the SQL text gives plain numbers: flag 1 and
        // id 7 give "UPDATE tbl_notify SET flag=1 WHERE id=7".
        String query = "UPDATE tbl_notify SET flag="+flag+" WHERE id="+id;
        mydb.execSQL(query);
    }

    public String topicDisplay(int row){
        String value = "";
        // The notification getters see only the ten newest rows by id, so row must be 0 to 9 and
        // below the row count. Columns 1 to 4 are topic, img, content and flag.
        String sql = "select * from tbl_notify order by id desc limit 10";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getString(1);
        cu.close();

        return value;
    }

    public String imgDisplay(int row){
        String value = "";
        String sql = "select * from tbl_notify order by id desc limit 10";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getString(2);
        cu.close();

        return value;
    }

    public String contentDisplay(int row){
        String value = "";
        String sql = "select * from tbl_notify order by id desc limit 10";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getString(3);
        cu.close();

        return value;
    }

    public int flagDisplay(int row){
        int value = 0;
        String sql = "select * from tbl_notify order by id desc limit 10";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(row);
        value = cu.getInt(4);
        cu.close();

        return value;
    }

    // Delete
    public void DeleteFav(int id){
        // id is an int joined into the SQL text; it matches the value id_display returns.
        String query = "delete from tbl_favorite where id = "+id;
        mydb.execSQL(query);
    }

    // Clan Scope
    public void UpdateClan(String user_id,String clan_level,String clan_name,String clan_tag,String total_points,String wars_won,String members,String clan_type,String required_trophies,String war_frequency,String clan_location,String description,int posType, int posFreq,int posLoc, int posMembers){
        // There is no WHERE clause, so every row of tbl_clans gets these values, while the getters
        // below read only row 0. The twelve strings are bound as arguments, and the four position
        // ints are joined into the text.
        String query = "UPDATE tbl_clans SET user_id=?,clan_level=?,clan_name=?,clan_tag=?,total_points=?,wars_won=?,members=?,clan_type=?,required_trophies=?,war_frequency=?,clan_location=?,description=?, posType="+posType+", posFreq="+posFreq+", posLoc="+posLoc+", posMembers="+posMembers+"";
        mydb.execSQL(query, new Object[]{user_id, clan_level, clan_name, clan_tag, total_points, wars_won, members, clan_type, required_trophies, war_frequency, clan_location, description});
    }

    public String user_id(){
        String value = "";
        String sql = "select * from tbl_clans";
        // The clan getters read row 0 of tbl_clans, from column 1 for user_id up to column 12 for
        // description, in the same order as UpdateClan's SET list. For example, clan_tag is the
        // fourth SET column and is read from column 4.
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(1);
        cu.close();

        return value;
    }

    public String clan_level(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(2);
        cu.close();

        return value;
    }

    public String clan_name(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(3);
        cu.close();

        return value;
    }

    public String clan_tag(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(4);
        cu.close();

        return value;
    }

    public String total_points(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(5);
        cu.close();

        return value;
    }

    public String wars_won(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(6);
        cu.close();

        return value;
    }

    public String members(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(7);
        cu.close();

        return value;
    }

    public String clan_type(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(8);
        cu.close();

        return value;
    }

    public String required_trophies(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(9);
        cu.close();

        return value;
    }

    public String war_frequency(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(10);
        cu.close();

        return value;
    }

    public String clan_location(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(11);
        cu.close();

        return value;
    }

    public String description(){
        String value = "";
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getString(12);
        cu.close();

        return value;
    }

    public int posType(){
        int value = 0;
        String sql = "select * from tbl_clans";
        // The four position getters read columns 13 to 16 with getInt, in UpdateClan's order
        // posType, posFreq, posLoc, posMembers.
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getInt(13);
        cu.close();

        return value;
    }

    public int posFreq(){
        int value = 0;
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getInt(14);
        cu.close();

        return value;
    }

    public int posLoc(){
        int value = 0;
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getInt(15);
        cu.close();

        return value;
    }

    public int posMembers(){
        int value = 0;
        String sql = "select * from tbl_clans";
        Cursor cu = mydb.rawQuery(sql,null);
        cu.moveToPosition(0);
        value = cu.getInt(16);
        cu.close();

        return value;
    }

    // Visit ids
    public void InsertWar_id(String war_id){
        // Each call adds a row without checking for an earlier one, so count_war returns how many
        // times an id was inserted. The other three visit tables work the same way.
        String query = "INSERT INTO tbl_visit_war (war_id) VALUES (?)";
        mydb.execSQL(query, new Object[]{war_id});
    }

    public void InsertFarming_id(String farming_id){
        String query = "INSERT INTO tbl_visit_farming (farming_id) VALUES (?)";
        mydb.execSQL(query, new Object[]{farming_id});
    }

    public void InsertTrophy_id(String trophy_id){
        String query = "INSERT INTO tbl_visit_trophy (trophy_id) VALUES (?)";
        mydb.execSQL(query, new Object[]{trophy_id});
    }

    public void InsertHybrid_id(String hybrid_id){
        String query = "INSERT INTO tbl_visit_hybrid (hybrid_id) VALUES (?)";
        mydb.execSQL(query, new Object[]{hybrid_id});
    }

    public int count_war(String war_id){
        int value = 0;
        // LIKE with the id as the whole pattern ignores case for ASCII letters. A % or _ in the id
        // acts as a wildcard and can match other ids.
        String sql = "select * from tbl_visit_war where war_id Like ?";
        Cursor cu = mydb.rawQuery(sql,new String[]{war_id});
        value = cu.getCount();
        cu.close();

        return value;
    }

    public int count_farming(String farming_id){
        int value = 0;
        String sql = "select * from tbl_visit_farming where farming_id Like ?";
        Cursor cu = mydb.rawQuery(sql,new String[]{farming_id});
        value = cu.getCount();
        cu.close();

        return value;
    }

    public int count_trophy(String trophy_id){
        int value = 0;
        String sql = "select * from tbl_visit_trophy where trophy_id Like ?";
        Cursor cu = mydb.rawQuery(sql,new String[]{trophy_id});
        value = cu.getCount();
        cu.close();

        return value;
    }

    public int count_hybrid(String hybrid_id){
        int value = 0;
        String sql = "select * from tbl_visit_hybrid where hybrid_id Like ?";
        Cursor cu = mydb.rawQuery(sql,new String[]{hybrid_id});
        value = cu.getCount();
        cu.close();

        return value;
    }
}
