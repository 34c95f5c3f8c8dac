/*
 * Copies every SharedPreferences entry into one Play Games saved-game snapshot and restores it
 * into a local preferences file. startBackup caches the preferences and icon, and saveNow turns
 * the entries into JSON. A worker thread then opens the snapshot named by uniqueKey, settles any
 * conflict through resolveSnapshot, writes the bytes with a cover image and description, and
 * commits. loadFromCloud opens the same snapshot, parses its JSON back through restorePreferences
 * and passes the result to the LoadCallback. init must run first because context, uniqueKey and
 * the handler come from it, and several failure paths post message 102, which the handler turns
 * into a toast.
 */
package com.ralrozo.cloudsave;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSave {

    /**
     * Snapshot name shared by save, load and checkExistingBackup, so all three address the same
     * saved game; it is empty until init runs.
     */
    private String uniqueKey = "";
    private boolean hasBackup;
    /**
     * Static, so it keeps the bytes of whichever read ran last, checkExistingBackup or
     * loadSnapshot; checkExistingBackup decides hasBackup from it.
     */
    private static byte[] savedData;
    /**
     * Built in init by createHandler; the no-argument Handler binds to the looper of the thread
     * calling init, so init needs a looper thread such as the main thread.
     */
    protected Handler handler;
    private LoadCallback loadCallback;
    public interface LoadCallback {
        void onLoaded(SharedPreferences loadedPrefs);
    }
    private SaveCallback saveCallback;
    public interface SaveCallback {
        void onSaved();
    }

    protected boolean isSaving;
    private Context context;
    private static CloudSave instance;
    protected static boolean backupEnabled;
    /**
     * Set by startBackup for saveNow to use, and overwritten by loadSnapshot with the restored
     * preferences, so a save after a load backs up the restored file.
     */
    private static SharedPreferences cachedPrefs;
    private static Bitmap cachedIcon;
    /**
     * Keeps startBackup and setAutoBackup from starting a second sign-in; nothing in this class
     * sets it back to false.
     */
    protected boolean signInRequested;

    /**
     * Creates the one instance on first use; init must still be called on it before any cloud
     * call.
     */
    public static CloudSave getInstance()
    {
        if(instance == null)
        {
            instance =  new CloudSave();
             return instance;
        }
        else {
            return instance;
        }
    }

    /**
     * For a package named com.example.game the snapshot name becomes
     * com.example.gamecloudsaveUniqueKey. hasBackup is reset, so hasCloudBackup reports false
     * until checkExistingBackup completes.
     */
    protected void init(Context c)
    {
        uniqueKey = c.getPackageName() + "cloudsaveUniqueKey";
        context = c;
        hasBackup = false;
         createHandler();
    }

    /**
     * Opens the snapshot, creating it if absent, with conflict policy 3, reads its contents into
     * savedData and sets hasBackup from them. All of this completes later on the task, so
     * hasCloudBackup read right after this call still shows the old value.
     */
    protected void checkExistingBackup()
    {
        SnapshotsClient snapshotsClient =
                Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
          Task<SnapshotsClient.DataOrConflict<Snapshot>>
                  task = snapshotsClient.open(uniqueKey, true, 3);

       // The failure listener only logs; the continuation and completion listener are chained to
       // the same task and run regardless.
       task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                System.out.println(" IN CHECK fail");
                Log.e("GameHelper", "onFailure: Error   while opening Snapshot ", exception);
            }
        }  ).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
            @Override
            public byte[] then(final Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                final Snapshot snapshot = task.getResult().getData();
                try {
                    savedData = snapshot.getSnapshotContents().readFully();
                    System.out.println(" IN CHECK saveget");
                } catch (IOException e) {
                    Log.e("GameHelper", " Problem on reading Snapshot", e);
                }

                return null;}
        }).addOnCompleteListener(new OnCompleteListener<byte[]>() {
            @Override
            public void onComplete(Task<byte[]> task) {
                // A snapshot just created by open has no contents, so a null or empty read counts
                // as no backup.
                if (savedData == null || savedData.length==0) {
                      hasBackup = false;
                    System.out.println(" IN CHECK false");
                }else
                    if (savedData.length>0){
                    hasBackup = true;
                        System.out.println(" IN CHECK True");
                }
            }
        });

    }

    /**
     * Only message 102 is acted on; any other message is ignored.
     */
    private void createHandler()
    {
       handler = new Handler()
       {
           @Override
           public void handleMessage(Message msg) {

               if(msg.what ==102)
               {
                   Toast.makeText(context, "Some problem while backup process", Toast.LENGTH_SHORT).show();
               }
           }
       };
    }

    /**
     * Stores the callback for loadSnapshot's completion listener; a later call replaces it, and
     * the completion calls whichever callback is stored at that moment.
     */
    public void loadFromCloud(LoadCallback callback)
    {
        this.loadCallback = callback;
        isSaving = false;

        // When AdHelper is not loaded yet, loading it is started first and the request is flagged.
        // state 3 marks a pending load, to be picked up once sign-in completes.
        if(!AdHelper.getInstance().isConnected())
        {
            AdHelper.getInstance().beginUserInitiatedSignIn2();
            signInRequested = true;
            AdHelper.pendingAction = 3;
            return;
        }

        loadSnapshot();
    }

    /**
     * Prefs and icon go to static fields so saveNow can run later with no arguments. Without a
     * connection this only starts sign-in, at most once while signInRequested is set, and returns
     * without saving.
     */
    public void startBackup(SharedPreferences prefs, Bitmap icon, SaveCallback callback) {

        cachedPrefs = prefs;
        cachedIcon = icon;
        this.saveCallback = callback;
        isSaving = true;

        if(!AdHelper.getInstance().isConnected())
        {
            if(!signInRequested)
            {
                AdHelper.getInstance().beginUserInitiatedSignIn2();
                signInRequested = true;
            }

            return;
        }

        saveNow();
    }

    /**
     * Reflects the last completed checkExistingBackup; false after init until then.
     */
    public boolean hasCloudBackup() {
        return hasBackup;
    }

    /**
     * Sign-in starts only when no backup is known, no sign-in was requested yet and AdHelper is
     * not connected.
     */
    public void setAutoBackup(boolean autoSave) {
        backupEnabled = autoSave;
        if (hasBackup == false && signInRequested == false) {
            if(!AdHelper.getInstance().isConnected())
            {
                AdHelper.getInstance().beginUserInitiatedSignIn2();
                signInRequested = true;
            }
        }
    }

    /**
     * Needs cachedPrefs set by startBackup or loadSnapshot; with neither, getAll is called on
     * null.
     */
    protected void saveNow()
    {
        backupPreferences(cachedPrefs, cachedIcon);
    }

    /**
     * Runs on the worker thread started by backupPreferences. The JSON is encoded with the
     * platform default charset, UTF-8 on Android, matching the decoding in loadSnapshot.
     */
    private void writeSnapshot(String json, Bitmap img) {

        SnapshotsClient snapshotsClient =
                Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));

        byte[] dat1 = json.toString().getBytes();

        final Task<SnapshotsClient.DataOrConflict<Snapshot>> task =
                snapshotsClient.open(uniqueKey, true, 3);

        final byte[] bytes = dat1;

        task.addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
            @Override
            public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task1) {
                // A failed open ends the save with message 102 before any conflict handling.
                if (!task1.isSuccessful()) {
                    handler.sendEmptyMessage(102);
                    return;
                }
                // Conflict handling starts from attempt 0 on the original open result.
                final Task<Snapshot> pending = resolveSnapshot( task, 0 );
                pending.addOnCompleteListener(new OnCompleteListener<Snapshot>() {
                    @Override
                    public void onComplete(Task<Snapshot> task) {

                        if(pending == null || !pending.isSuccessful())
                        {
                            handler.sendEmptyMessage(102);
                            return;
                        }

                        Snapshot snapshot = pending.getResult();

                        // A null snapshot ends the save with neither onSaved nor message 102.
                        if (snapshot == null) { return; }

                        // The description carries the current time in the device's default
                        // date-time style, so each save shows when it was made.
                        String uniqueName =  "New backup on " + SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

                        Snapshot snapshot1 = snapshot;
                        // The JSON bytes replace the snapshot contents; nothing is stored until
                        // commitAndClose below.
                        snapshot1.getSnapshotContents().writeBytes(bytes);

                        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                                .setCoverImage(img)
                                .setDescription(uniqueName)
                                .setProgressValue(Long.valueOf(100))
                                .build();
                        // Only the commit call ends the write. Its task reports success through
                        // onSaved and failure through message 102.
                        snapshotsClient.commitAndClose(snapshot1, metadataChange)
                                .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                    @Override
                                    public void onComplete(Task<SnapshotMetadata> commitTask) {
                                        if (commitTask.isSuccessful()) {
                                            if(saveCallback != null) {
                                                saveCallback.onSaved();
                                            }
                                        } else {
                                            handler.sendEmptyMessage(102);
                                        }
                                    }
                                });
                    }
                });
            }
        });

    }

    /**
     * Opens the snapshot, creating it if absent, decodes its bytes with the default charset,
     * parses them as JSON and writes the keys into local preferences through restorePreferences,
     * keeping the result in cachedPrefs. A fresh empty snapshot decodes to an empty string, which
     * JSONObject rejects, so the callback then receives null.
     */
    protected void loadSnapshot()
    {
        Task<SnapshotsClient.DataOrConflict<Snapshot>>
                task = Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                .open(uniqueKey, true, 3);

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.e("GameHelper", "onFailure: Error   while opening Snapshot ", exception);
            }
        }  ).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
            @Override
            public byte[] then(final Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                final Snapshot snapshot = task.getResult().getData();
                try {
                    savedData = snapshot.getSnapshotContents().readFully();

                    String jsonStr = new String(savedData);

                    JSONObject json = new JSONObject(jsonStr);

                    // restorePreferences writes to the local file itself, so the restore takes
                    // effect even when no callback is set.
                    cachedPrefs = restorePreferences(json);

                    // The second read only has to be non-null; onComplete uses it as the sign that
                    // parsing succeeded.
                    return snapshot.getSnapshotContents().readFully();
                } catch (IOException e) {}
                catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;}
        }).addOnCompleteListener(new OnCompleteListener<byte[]>() {
            @Override
            public void onComplete(Task<byte[]> task) {

                // Exactly one of the callback or the 102 failure message fires. A null result means
                // reading or parsing failed: the callback then gets null, as for no saved game.
                if ( task.isSuccessful() ) {

                     if(loadCallback !=null) {
                         loadCallback.onLoaded(task.getResult() != null ? cachedPrefs : null);
                     }

                }else {
                    handler.sendEmptyMessage(102);
                }
            }
        });
    }

    /**
     * The entries are read and turned into JSON on the calling thread; only the snapshot work
     * moves to the new thread. A string-set entry becomes a JSON array, which restorePreferences
     * later skips.
     */
    private void backupPreferences(SharedPreferences prefs, final Bitmap img){

        Map<String, ?> allEntries = prefs.getAll();

        final JSONObject json = new JSONObject(allEntries);

        // Runs off the calling thread. onSaved fires once the data is committed, and a failed
        // step sends message 102 instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeSnapshot(json.toString(), img);
            }
        }).start();


    }


    /*
     * Resolves a conflict reported when the snapshot is opened,
     * retrying recursively.
     */
    Task<Snapshot> resolveSnapshot(
            final Task<SnapshotsClient.DataOrConflict<Snapshot>> task, final int tries) {

        // Each pass adds 1 here and the continuation adds 1 more. Starting from 0, the next pass
        // gets 2 and sees nextAttempt 3, and a conflict still present there posts message 102, so
        // at most two resolveConflict calls are made.
        final int nextAttempt = tries + 1;

        // Wrapping the data in an already completed task lets callers treat the conflict and
        // no-conflict cases the same way.
        if (!task.getResult().isConflict()) {
            // There was no conflict, so just return the snapshot.
            TaskCompletionSource taskSource = new TaskCompletionSource();
            taskSource.setResult(task.getResult().getData());
            return taskSource.getTask();
        }

        // There was a conflict. Keep the snapshot whose metadata value is not smaller.
        SnapshotsClient.SnapshotConflict result = task.getResult().getConflict();

        Snapshot mSnapshot;
        Snapshot snapshot = result.getSnapshot();
        Snapshot conflictSnapshot = result.getConflictingSnapshot();

        // Keeps the snapshot whose getLastModifiedTimestamp() is larger, and the server copy on a tie.
        if (snapshot.getMetadata().getLastModifiedTimestamp() >=
                conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
            mSnapshot = snapshot;
        } else {
            mSnapshot = conflictSnapshot;
        }


        // resolveConflict returns another open result, which may itself be a conflict, so it is
        // fed back into resolveSnapshot.
        Task<Snapshot> gHelperTask =   Games.getSnapshotsClient(AdHelper.getInstance().appContext, GoogleSignIn.getLastSignedInAccount(context))
                .resolveConflict(task.getResult().getConflict().getConflictId(), mSnapshot)
                .continueWithTask(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Snapshot>>() {
                    @Override
                    public Task<Snapshot> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> next) {
                        if(nextAttempt < 3) {
                            return resolveSnapshot(next, nextAttempt + 1);
                        }else{
                            handler.sendEmptyMessage(102);
                                   return null;
                        }

                    }
                });

        return gHelperTask;
    }

    /**
     * Writes each JSON key into the local scrPref file, overwriting matching keys and keeping any
     * other keys already there. Values with type code -1, such as arrays, nested objects or JSON
     * null, are skipped. The file comes from the singleton's context, so init must have run.
     */
    private SharedPreferences restorePreferences(JSONObject json){
        Iterator<String> iterator = json.keys();

        SharedPreferences prefs = getInstance().context.getSharedPreferences("scrPref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        while(iterator.hasNext()){

            try {
                String key = iterator.next();

                Object obj = json.get(key);

                // org.json parses a whole number as Integer when it fits in an int, otherwise as
                // Long, and any decimal as Double, so a long preference of 10 comes back as the
                // int 10.
                byte type = jsonTypeCode(obj);

                switch (type){

                    case 0:
                        editor.putInt(key, (Integer)obj);
                        break;

                    case 4:
                        editor.putLong(key, (Long)obj);
                        break;

                    case 1:
                        // Decimals arrive as Double and are narrowed to float, the type
                        // SharedPreferences stores.
                        editor.putFloat(key, ((Double)obj).floatValue());
                        break;

                    case 3:
                        editor.putBoolean(key, (Boolean)obj);
                        break;

                    case 2:
                        editor.putString(key, (String)obj);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        return prefs;
    }

    /**
     * Maps a JSON value to the code restorePreferences switches on: 0 Integer, 1 Float or Double,
     * 2 String, 3 Boolean, 4 Long, and -1 for anything else.
     */
    private byte jsonTypeCode(Object obj){
        if(obj instanceof Integer){
            return 0;
        }else if(obj instanceof Float || obj instanceof Double){
            return  1;
        }else if(obj instanceof String){
            return 2;
        }else if(obj instanceof Long){
            return 4;
        }else if(obj instanceof Boolean){
            return 3;
        }

        return -1;
    }
}
