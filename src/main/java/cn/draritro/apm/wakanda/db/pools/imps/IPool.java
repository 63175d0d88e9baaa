package cn.draritro.apm.wakanda.db.pools.imps;

import java.util.List;

/**
 * 功能:缓存池模块接口
 * 使用: 进行需要的缓存池数据操作
 */
public interface IPool<E> {
    /**
     * 往缓存池中添加元素
     *
     * @param e
     */
    public void addElement(E e);


    /**
     * 集合插入
     *
     * @param list
     */
    public void addElement(List<E> list);


    /**
     * 清空缓存池
     */
    public void clearPool();


    /**
     * 删除缓存池中的某一元素
     *
     * @param e
     * @return
     */
    public boolean deleteElement(E e);


    /**
     * 删除缓存池中特定index的某一元素
     *
     * @param index
     */
    public void deleteElement(int index);


    /**
     * 缓存池是否为空
     *
     * @return
     */
    public boolean isEmpty();


    /**
     * 释放此缓存池
     */
    public void onDestory();


    /**
     * 取出一个random的元素对象
     *
     * @return
     */
    public E random();
}
