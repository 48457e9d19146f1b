/*
 * Persists one chosen definition string in private SharedPreferences under the key "definition".
 */
package com.tencent.synopsis.business.player.config;

import android.content.Context;
import android.content.SharedPreferences;

public class DefinitionConfig {

    private SharedPreferences preferences;

    public DefinitionConfig(Context context) {
        preferences = context.getSharedPreferences("com.tencent.qqlivebroadcast.business.remind.config" +
                ".DefinitionConfig", Context.MODE_PRIVATE);
    }

    public String getDefinition() {
        // Returns an empty string until a definition has been saved.
        return preferences.getString("definition", "");
    }

    public void setDefinition(String definition) {
        // A null value is ignored; apply writes the change asynchronously.
        if (definition != null) {
            preferences.edit().putString("definition", definition).apply();
        }
    }
}
