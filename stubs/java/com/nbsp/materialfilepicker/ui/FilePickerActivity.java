// Stand-in for the file picker library's screen: it lists external storage through the
// "arg_filter" filter, opens a folder when tapped and returns a tapped file as "result_file_path".
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FilePickerActivity extends Activity {
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        // This stub always opens the external storage root and ignores any start path in the
        // intent, unlike the library's picker, which can start from a given folder.
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        File[] files = folder.listFiles((FileFilter) getIntent().getSerializableExtra("arg_filter"));
        File[] shown = files == null ? new File[0] : files;
        Arrays.sort(shown);
        String[] names = new String[shown.length];
        for (int i = 0; i < shown.length; i++) {
            names[i] = shown[i].isDirectory() ? shown[i].getName() + "/" : shown[i].getName();
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (shown[position].isDirectory()) {
                show(shown[position]);
            } else {
                setResult(RESULT_OK, new Intent().putExtra("result_file_path", shown[position].getPath()));
                finish();
            }
        });
    }
}
