/*
 * Shows a screen with a text field and a share button, titled with the user's name taken from the
 * launching intent's user_first_name and user_last_name extras. Share clicks go to
 * ShareClickListener, and onPrepareOptionsMenu returns false so no options menu is shown.
 */
package com.welsara.welsara;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

public class MessageActivity extends Activity {

    EditText messageInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        findViewById(R.id.buttonShare).setOnClickListener(new ShareClickListener(this));

        messageInput = (EditText) findViewById(R.id.editText);

        Intent intent = getIntent();
        String first_name = intent.getStringExtra("user_first_name");
        String last_name = intent.getStringExtra("user_last_name");

        // Each missing extra is skipped. For example, first "A" and last "B" give "A B", first
        // only gives "A", last only gives " B", and neither gives an empty title.
        String title = "";

        if (first_name != null) {
            title += first_name;
        }
        if (last_name != null) {
            title += " " + last_name;
        }

        TextView message = (TextView) findViewById(R.id.textViewUserName);
        message.setText(title);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forbid using menu here in MessageActivity
        return false;
    }
}
