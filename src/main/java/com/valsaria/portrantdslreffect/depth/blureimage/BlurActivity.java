package com.valsaria.portrantdslreffect.depth.blureimage;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen after saving: shows the saved photo whose path SecondActivity hands on in "path1".
 */
public class BlurActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // A path that can't be decoded gives a null bitmap, so this screen stays empty instead of
        // failing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path1")));
        setContentView(imageView);
    }
}
