/*
 * Base for adapters that receive parsed JSON. It keeps the owning Guard, and its filter ignores
 * the input by default.
 */
package cn.draritro.apm.wakanda.guard;

import cn.draritro.apm.wakanda.guard.imps.IAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Adapter implements IAdapter {

    protected Guard guard = null;

    public Adapter(Guard guard) {
        this.guard = guard;
    }

    @Override
    public void filter(JSONObject jsonObject) throws JSONException {
    }
}
