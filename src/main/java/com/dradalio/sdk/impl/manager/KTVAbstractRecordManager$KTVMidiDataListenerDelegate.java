/*
 * Defines a cancellable action that yields no value (Void) and a creator that
 * CancellableActionPool can call to build instances of it.
 */
package com.dradalio.sdk.impl.manager;

import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import media.timing.TimeValue;

public class KTVAbstractRecordManager$KTVMidiDataListenerDelegate
{
  public static class MidiDataNotifyAction
    extends CancellableActionPool.CancellableAction<Void>
  {
    public MidiDataNotifyAction()
    {
      new TimeValue(0L).nanos = 0L;
      new TimeValue.Delta(0L).nanos = 0L;
    }
    
    @Override
    public void execute()
    {
      throw new NullPointerException();
    }
    
    public static class MidiDataNotifyActionCreator
      implements CancellableActionPool.CancellableActionCreator<Void>
    {
      private KTVAbstractRecordManager$KTVMidiDataListenerDelegate mOwner;
      
      public MidiDataNotifyActionCreator(KTVAbstractRecordManager$KTVMidiDataListenerDelegate delegate)
      {
      }
      
      /**
       * Each call builds a new MidiDataNotifyAction, so reuse, if any, is left to the caller.
       */
      @Override
      public CancellableActionPool.CancellableAction<Void> create()
      {
        return new MidiDataNotifyAction();
      }
    }
  }
}
