package com.driver.driverlibrary.emitter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事件监听派发
 * 
 */
public class Emitter {
    
    /**
     * 全局事件监听派发
     */
    public static Emitter globalEmitter = new Emitter();
    
    /**
     * 事件派发者，可选
     */
    public Object owner = null;
    
    /**
     * 监听列表
     */
    protected HashMap<String, ArrayList<Listener>> listenersMap = new HashMap<>();
    
    /**
     * 监听每个事件列表
     */
    protected ArrayList<Listener> everyListeners = new ArrayList<>();
    
    /**
     * 事件监听数据类
     */
    public static class EventData<D> {
        
        public String name;
        
        public D data;
        
        public Emitter target;
        
        public EventData(String eventName, D eventData, Emitter emitter) {
            this.name = eventName;
            this.data = eventData;
            this.target = emitter;
        }
    }

    /**
     * 抽象事件监听类
     */
    public static abstract class Listener<D> {
        
        public abstract void onEvent(String eventName, D eventData, Emitter emitter);
    }
    
    public Emitter() {
    }
    
    /**
     * 抛出事件
     * 
     * @param eventName 事件名称
     */
    public void emit(String eventName) {
        emit(eventName, null);
    }
    
    /**
     * 抛出事件
     * 
     * @param eventName 事件名称
     * @param eventData 事件相关数据
     */
    public void emit(String eventName, Object eventData) {
        // Every-event listeners run before the listeners registered for this name, so a listener
        // on both lists is called twice.
        ArrayList<Listener> listeners = everyListeners;
        emitList(listeners, eventName, eventData);
        listeners = listenersMap.get(eventName);
        emitList(listeners, eventName, eventData);
    }

    protected void emitList(ArrayList<Listener> listeners, String eventName, Object eventData) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        // Listeners run over a snapshot, so on/off calls made from inside a callback don't shift
        // the loop. Each emit has its own snapshot, so a nested emit leaves the outer loop's alone.
        ArrayList<Listener> tmpListeners = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i += 1) {
            tmpListeners.add(listeners.get(i));
        }
        for (int i = 0; i < tmpListeners.size(); i += 1) {
            Listener listener = tmpListeners.get(i);
            // Null entries are skipped, so a null passed to on or onEvery is stored but never
            // called.
            if (listener != null) {
                listener.onEvent(eventName, eventData, this);
            }
        }
        tmpListeners.clear();
    }
    
    /**
     * 事件监听
     *
     * @param eventName   事件名称
     * @param listener 事件监听
     */
    public void on(String eventName, Listener listener) {
        ArrayList<Listener> listeners = listenersMap.get(eventName);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenersMap.put(eventName, listeners);
        }
        // Adding the same listener twice has no effect, so it fires once per emit and one off
        // removes it.
        if (listeners.contains(listener) == false) {
            listeners.add(listener);
        }
    }
    
    /**
     * 取消监听
     * 
     * @param eventName  事件名称
     * @param listener 事件监听
     */
    public void off(String eventName, Listener listener) {
        ArrayList<Listener> listeners = listenersMap.get(eventName);
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
    
    /**
     * 取消所有某事件监听
     * 
     * @param eventName  事件名称
     */
    public void offAll(String eventName) {
        // Only the named event is dropped; every-event listeners stay registered.
        listenersMap.remove(eventName);
    }
    
    /**
     * 取消所有事件监听
     */
    public void offAll() {
        // Every-event listeners survive this; use clear() to drop both kinds.
        listenersMap.clear();
    }
    
    /**
     * 监听每个事件
     *
     * @param listener 事件监听
     */
    public void onEvery(Listener listener) {
        if (everyListeners.contains(listener) == false) {
            everyListeners.add(listener);
        }
    }
    
    /**
     * 取消监听每个事件
     * 
     * @param listener 事件监听
     */
    public void offEvery(Listener listener) {
        if (everyListeners.contains(listener)) {
            everyListeners.remove(listener);
        }
    }
    
    /**
     * 取消所有监听每个事件
     */
    public void offEvery() {
        everyListeners.clear();
    }
    
    /**
     * 销毁
     */
    public void clear() {
        offEvery();
        offAll();
    }
    
} // Emitter
