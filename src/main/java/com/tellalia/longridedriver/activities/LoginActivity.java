/*
 * Checks that both fields are filled, then signs in through Firebase Auth. Only on success is the
 * login state stored and SplashActivity started, and this screen finishes so Back doesn't return
 * to the form. A failed sign-in keeps the driver here and shows the exception's message in a
 * toast.
 */
package com.tellalia.longridedriver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.tellalia.longridedriver.GlobalApp;
import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.SupportingMaterial.Message;
import com.tellalia.longridedriver.SupportingMaterial.SessionManager;

/**
 * Signs the driver in with email and password, then hands back to SplashActivity, which loads the
 * driver's data and opens Home.
 */
public class LoginActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private EditText et_email, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAuth = ((GlobalApp) getApplication()).getmAuth();
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
    }

    public void _login(View view) {
        // Only the email is trimmed, so an email of just spaces counts as empty, while spaces in a
        // password are kept as typed.
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Message.message(this, "Enter your email and password");
            return;
        }
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // The login state is written before SplashActivity starts, so it is already
                    // stored when that screen is created.
                    new SessionManager(getApplicationContext()).createLoginSession(SessionManager.IS_LOGIN);
                    startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                    finish();
                } else {
                    Message.message(getApplicationContext(), "Sign in failed: " + task.getException().getMessage());
                }
            }
        });
    }
}
