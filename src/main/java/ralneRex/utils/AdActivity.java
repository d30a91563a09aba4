package ralneRex.utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; all behaviour comes from the base class.
 */
public class AdActivity extends AppCompatActivity {
}
