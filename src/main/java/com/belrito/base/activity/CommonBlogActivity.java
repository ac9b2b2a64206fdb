/*
 * Shows one blog's articles. The bar's title comes from the "blogName" extra and the back button
 * acts as system back. On a fresh start a CommonBlogFragment goes into the container, with the
 * "blogId" and "blogName" extras as its arguments.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.fragment.CommonBlogFragment;

/**
 * A blog opened from a link: its name in the bar and its articles (CommonBlogFragment). Extras:
 * "blogId", "blogName".
 */
public class CommonBlogActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        ((TextView) findViewById(R.id.blogTitleText)).setText(getIntent().getStringExtra("blogName"));
        findViewById(R.id.blogBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only on a fresh start: after a re-creation the fragment manager brings the fragment and
        // its state back itself, and a new replace would throw that state away.
        if (savedInstanceState == null) {
            CommonBlogFragment fragment = new CommonBlogFragment();
            Bundle args = new Bundle();
            args.putString("blogId", getIntent().getStringExtra("blogId"));
            args.putString("blogName", getIntent().getStringExtra("blogName"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.blogContainer, fragment).commit();
        }
    }
}
