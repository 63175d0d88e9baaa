/*
 * Keeps a pool of distinct elements in a copy-on-write list, so reads such as random() can run
 * while other threads add or remove. Elements enter one at a time or from a list, and leave by
 * value or by position. onDestory clears the list and then drops it.
 */
package cn.draritro.apm.wakanda.db.pools;

import cn.draritro.apm.wakanda.db.pools.imps.IPool;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能:数据库缓存池基类,根据上层的实际需求去相应实现
 * 使用: 需要实现IPool接口,并实现对Pool中数据的增删操作。
 */
public class BasePool<E> implements IPool<E> {
    protected CopyOnWriteArrayList<E> elements = null;

    public BasePool() {
        elements = new CopyOnWriteArrayList<E>();
    }


    /**
     * 往缓存池中添加元素
     *
     * @param ele
     */
    public void addElement(E ele) {
        // Equal elements are skipped, so the list holds each value once. Adding "a" twice leaves
        // one entry.
        if (!elements.contains(ele)) {
            elements.add(ele);
        }
    }


    /**
     * 清空缓存池
     */
    public void clearPool() {
        if (null != elements) {
            elements.clear();
        }
    }


    /**
     * 删除缓存池中的某一元素
     *
     * @param ele
     * @return
     */
    public boolean deleteElement(E ele) {
        // If the element is absent, returns false without touching the list.
        return elements.contains(ele) ? elements.remove(ele) : false;
    }


    /**
     * 缓存池是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        return null != elements && elements.size() <= 0;
    }


    /**
     * 释放此缓存池
     */
    public void onDestory() {
        if (null != elements) {
            clearPool();
            elements = null;
        }
    }


    /**
     * 取出一个random的元素对象
     *
     * @return
     */
    public E random() {
        E ele = null;
        if (null != elements && elements.size() > 0) {
            // The index is uniform over 0 to size-1; with three elements it is 0, 1 or 2. An empty
            // or destroyed pool returns null.
            int random = (new Random()).nextInt(elements.size());
            ele = elements.get(random);
        }
        return ele;
    }


    @Override
    public void addElement(List<E> ele) {
        // A null or empty list adds nothing. Null entries are skipped, and duplicates collapse
        // through addElement(E).
        if (ele != null && ele.size() > 0) {
            for (E lele : ele) {
                if (lele != null) {
                    addElement(lele);
                }
            }
        }
    }


    @Override
    public void deleteElement(int index) {
        if (index > this.elements.size() || index < 0) {
            throw new IllegalArgumentException("index 参数不合法...");
        }
        this.elements.remove(index);
    }
}
