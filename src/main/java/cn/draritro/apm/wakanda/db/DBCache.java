package cn.draritro.apm.wakanda.db;

import cn.draritro.apm.wakanda.db.entity.DBDataHolder;
import cn.draritro.apm.wakanda.db.operators.BaseOperator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes rows into their table off the caller's thread, then wakes the table's sender.
 */
public class DBCache {
    private final BaseOperator operator;
    private final QuiverDBHelper helper;
    /**
     * A single thread, so rows are inserted in the order saveDataToDB was called.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    public DBCache(BaseOperator operator, QuiverDBHelper helper) {
        this.operator = operator;
        this.helper = helper;
    }

    public void saveDataToDB(final DBDataHolder holder) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // Inserts are serialized on the helper object with any other code that locks it.
                synchronized (helper) {
                    helper.open().insert(holder.tableName, null, holder.values);
                }
                // The sender is woken only after the row is written, so it finds the row.
                operator.notifyBowl();
            }
        });
    }

    public void destory() {
        // Rows queued before shutdown are still written. Calling saveDataToDB afterwards throws
        // RejectedExecutionException.
        writer.shutdown();
    }
}
