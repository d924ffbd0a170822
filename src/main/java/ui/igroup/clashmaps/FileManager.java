/*
 * Lists the files in the ClashMaps folder on external storage. Each row shows the file's name,
 * size and bitmap preview, opens a detail dialog on tap, and deletes the file from its button.
 * ListFiles() rebuilds the Name and Size arrays from the folder, and the Files adapter is built
 * from Name. After a delete, both ListFiles() and a new adapter are needed to refresh the list.
 */
package ui.igroup.clashmaps;

import Data.Info;

import android.app.Dialog;
import android.app.ListActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class FileManager extends ListActivity {

    TextView name, txtFileSize;
    CardView fileCard;
    ImageView btnDeleteFile, imgFile;
    String[] Name, Size;
    RelativeLayout Rl_fm;
    Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);

        info = new Info();
        Rl_fm = findViewById(R.id.Rl_fm);
        info.setStatusBarMargin(this, Rl_fm);
        ListFiles();
        setListAdapter(new Files());
    }

    void ListFiles() {

        //Get All Images Of Clashmaps Directory

        File directory = new File(Environment.getExternalStorageDirectory() + "/ClashMaps/");
        File[] list = directory.listFiles();
        // listFiles() returns null when the path is not a directory or cannot be read; that case
        // becomes an empty list.
        int fileCount = (list == null ? 0 : list.length);
        String[] Name = new String[fileCount];
        String[] Size = new String[fileCount];
        for (int i = 0; i < fileCount; i++) {
            Name[i] = list[i].getName();
            // Bytes are divided by 1024 as long integers before conversion, so the size is
            // truncated KB shown with one decimal: 1536 bytes gives 1, then the text 1.0.
            Size[i] = Float.toString(list[i].length() / 1024L);

        }

        // Arrays are built in locals and assigned at the end, so both fields switch to the new
        // listing together.
        this.Name = Name;
        this.Size = Size;
    }


    class Files extends ArrayAdapter<String> {

        public Files() {
            super(FileManager.this, R.layout.row_filemanager, Name);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The folder is listed again for every row. This list is used only for deletion, which
            // picks list[position] and so relies on it having the same order as the listing Name
            // was built from.
            final File directory = new File(Environment.getExternalStorageDirectory() + "/ClashMaps/");
            final File[] list = directory.listFiles();

            // A fresh row is inflated every time; convertView is not reused.
            View row = getLayoutInflater().inflate(R.layout.row_filemanager, parent, false);

            fileCard = row.findViewById(R.id.fileCard);
            name = row.findViewById(R.id.txtFileName);
            txtFileSize = row.findViewById(R.id.txtFileSize);
            imgFile = row.findViewById(R.id.imgFile);
            btnDeleteFile = row.findViewById(R.id.btnDeleteFile);

            name.setText(Name[position]);
            txtFileSize.setText(Size[position]);
            // decodeFile returns null for a file it cannot decode, which leaves the preview empty.
            Bitmap bmp = BitmapFactory.decodeFile("/sdcard/ClashMaps/" + Name[position]);
            imgFile.setImageBitmap(bmp);
            fileCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Get Information Of Image By Click


                    final Dialog dialog = new Dialog(FileManager.this);
                    // requestWindowFeature must come before setContentView, or Android throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_file);

                    // A transparent window background leaves only the dialog layout's own drawing
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    TextView txtNameDialog = dialog.findViewById(R.id.txtNameDialog);
                    TextView txtSizeDialog = dialog.findViewById(R.id.txtSizeDialog);
                    ImageView imgDialog = dialog.findViewById(R.id.imgDialog);

                    Bitmap bmp = BitmapFactory.decodeFile("/sdcard/ClashMaps/" + Name[position]);
                    imgDialog.setImageBitmap(bmp);
                    txtNameDialog.setText(Name[position]);
                    txtSizeDialog.setText(Size[position]);

                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            });
            btnDeleteFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Delete Image By Button Deletefile
                    info.animation(FileManager.this, v);
                    // After 185 ms the file is deleted, the folder is re-listed and a new adapter
                    // is installed, so the removed row disappears.
                    new Handler().postDelayed(new Thread() {
                        @Override
                        public void run() {
                            list[position].delete();
                            ListFiles();
                            setListAdapter(new Files());
                        }
                    }, 185);
                }
            });
            return row;
        }

    }

}
