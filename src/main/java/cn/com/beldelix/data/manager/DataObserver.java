/*
 * A ContentObserver whose change callbacks are delivered on the given Handler; subclasses override
 * onChange to react to data changes.
 */
package cn.com.beldelix.data.manager;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 数据观察者，使用者继承它并重写onChange
 */
public class DataObserver extends ContentObserver {
    public DataObserver(Handler handler) {
        super(handler);
    }
}
