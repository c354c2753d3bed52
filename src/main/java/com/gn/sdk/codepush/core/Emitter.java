package com.gn.sdk.codepush.core;

import java.util.ArrayList;
import java.util.HashMap;

public class Emitter{
  //任意事件的监听器
  protected ArrayList<Listener> everyListeners;
  //监听表对象
  protected HashMap<String,ArrayList<Listener>> listenersMap;
  //拥有者
  public Object owner = null;

  public Emitter(){
    everyListeners = new ArrayList<Listener>();
    listenersMap = new HashMap<String,ArrayList<Listener>>();
  }
  /** 触发某事件 **/
  public void emit(String eventName){
    emit(eventName,null);
  }
  /** 触发某事件 **/
  public void emit(String eventName, Object data){
    // Every-event listeners run before the listeners bound to the specific name.
    emitList(everyListeners,eventName,data);
    emitList(listenersMap.get(eventName),eventName,data);
  }
  /** 执行触发列表 **/
  protected void emitList(ArrayList<Listener> listeners, String eventName, Object data){
    if(listeners==null||listeners.size()==0) return;
    // Listeners are copied first, into a list of this call's own, so one that calls on, off or emit
    // during dispatch does not disturb this loop; a removed listener still gets the current event.
    ArrayList<Listener> tmpListeners = new ArrayList<Listener>();
    for(int i=0;i<listeners.size();i++){
      tmpListeners.add(listeners.get(i));
    }
    for(int i=0;i<tmpListeners.size();i++){
      Listener listener = tmpListeners.get(i);
      // Null entries are skipped, since on and onEvery do not reject a null listener.
      if(listener==null) continue;
      listener.onEvent(eventName,data,this);
    }
    tmpListeners.clear();
  }

  /** 绑定 **/
  public void on(String eventName,Listener listener){
    ArrayList<Listener> listeners = listenersMap.get(eventName);
    if(listeners==null){
      listeners = new ArrayList<>();
      listenersMap.put(eventName,listeners);
    }
    // The contains check keeps each listener at most once per event, so duplicate registration
    // does not double delivery.
    if(!listeners.contains(listener)){
      listeners.add(listener);
    }
  }
  /** 解绑 **/
  public void off(String eventName,Listener listener){
    ArrayList<Listener> listeners = listenersMap.get(eventName);
    if(listeners==null) return;
    if(listeners.contains(listener)){
      listeners.remove(listener);
    }
  }
  /** 解绑指定事件名的所有事件 **/
  public void offAll(String eventName){
    // Removes only named-event listeners; every-event listeners stay bound.
    listenersMap.remove(eventName);
  }
  /** 解绑所有事件 **/
  public void offAll(){
    listenersMap.clear();
  }
  /** 监听所有事件 当任何事件触发时 该监听都能收到 **/
  public void onEvery(Listener listener){
    if(!everyListeners.contains(listener)){
      everyListeners.add(listener);
    }
  }
  /** 解绑任意事件 **/
  public void offEvery(Listener listener){
    if(everyListeners.contains(listener)){
      everyListeners.remove(listener);
    }
  }
  /** 解绑所有任意事件 **/
  public void offEvery(){
    everyListeners.clear();
  }
  /** 将所有解绑 **/
  public void clear(){
    // Clears both every-event and named-event listeners, leaving the emitter with none.
    offEvery();
    offAll();
  }

  /** 事件触发时的数据对象 **/
  public static class EventData<D>{
    public EventData(String name, D data, Emitter target){
      this.name = name;
      this.data = data;
      this.target = target;
    }
    public String name;//事件名
    public D data;//事件数据
    public Emitter target;//触发目标
  }

  public abstract static class Listener<D>{
    /** 当监听事件 **/
    public abstract void onEvent(String eventName, D data, Emitter target);
  }
  
}
