package com.lanmetro.customerportallibrary.qid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The cloud account sign-in page of the customer portal; the fragment reads this activity's
 * intent (email, user id, NAS details) and opens the support page once signed in.
 */
public class QCP_QidLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new QCP_QidLoginFragment()).commit();
        }
    }
}
