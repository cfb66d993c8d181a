/*
 * Plays a looping alarm sound on the alarm audio stream for as long as the service runs. onCreate
 * builds and prepares one player. Each start command raises the alarm stream to its maximum volume
 * and starts playback, and onDestroy stops and releases the player. Every step swallows its
 * exceptions, so a failed prepare leaves the service running with no sound.
 */
package com.zalrenix.hidecontacts.Servicios;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.zalrenix.hiddencontact.R;

public class ServicioAlarma extends Service {

    MediaPlayer alarmPlayer;

    @Override
    public void onCreate() {

        try {
            alarmPlayer = new MediaPlayer();

            // Looping keeps the sound going until onDestroy stops it.
            alarmPlayer.setLooping(true);
            // The stream type is set before prepare because MediaPlayer applies it only before
            // preparation.
            alarmPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // The sound is addressed by its resource id inside this package's android.resource URI.
            alarmPlayer.setDataSource(this, Uri.parse("android.resource://"+this.getPackageName()+"/"+R.raw.alarma));
            // A synchronous prepare means start in onStartCommand can play at once.
            alarmPlayer.prepare();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {

        try {
            // The player is stopped before release, and after release it cannot be used again.
            alarmPlayer.stop();
            alarmPlayer.release();
            this.stopSelf();
        } catch (Exception e) {

        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //volumen
        try {

            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxvol = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            // Flags 0 set the volume without showing volume UI or playing a feedback sound.
            audio.setStreamVolume(AudioManager.STREAM_ALARM, maxvol, 0);
        }catch (Exception e){

        }
        //Sonido
        try {
            // Later start commands reach this line again, and calling start on a player that is
            // already playing keeps it playing.
            alarmPlayer.start();
        } catch (Exception e){

        }

        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }


}
