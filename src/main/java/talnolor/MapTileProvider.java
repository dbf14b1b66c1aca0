/*
 * Serves map tiles by first checking a static drawable cache and otherwise queuing the tile and
 * passing it down an ordered chain of loader modules, each with its own thread pool. When a module
 * calls requestTile naming itself as reason, the tile moves on to the next module in the chain. A
 * finished tile comes back through putTile. start must run before getTile will queue anything: it
 * creates executors, issues a fresh load token and chooses the module set. stop shuts executors
 * down and empties the queue.
 */
package talnolor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.haconmap.view.MapView;
import de.talnolor.maps.pojo.OfflineSupport;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MapTileProvider extends TileProvider {
   /**
    * Holds tiles handed to a module but not yet delivered; it is used to drop duplicate requests
    * and stale results. Compound check-then-add steps lock on this queue.
    */
   public final ConcurrentLinkedQueue pendingTiles;
   public final LinkedList modules;
   /**
    * A null value means the type may be activated but has no module yet. Only the three keys put
    * in the constructor can ever be activated.
    */
   public final HashMap moduleByType;
   public final CachedTileModule cacheModule;
   public boolean started;
   /**
    * Identity stamp copied into each queued tile. It is replaced on every start, so results from
    * an earlier run no longer match.
    */
   public Object loadToken;

   public MapTileProvider(Context context, TileSource tileSource, MapView parentView) {
      this(context, tileSource, parentView, new TileImageCache(context));
   }

   public MapTileProvider(Context context, TileSource tileSource, MapView parentView, TileImageCache imageCache) {
      super(context, tileSource, parentView, new ViewInvalidateHandler(parentView), imageCache);
      this.pendingTiles = new ConcurrentLinkedQueue();
      this.modules = new LinkedList();
      this.moduleByType = new HashMap();
      this.moduleByType.put(TileSourceType.FILESYSTEM, null);
      this.moduleByType.put(TileSourceType.DOWNLOAD, null);
      this.moduleByType.put(TileSourceType.ZIPFILE, null);
      this.cacheModule = new CachedTileModule(context, tileSource, this);
   }

   @Override
   public final void putTile(TileCoordinate tile, BitmapDrawable drawable) {
      // Only tiles still pending are accepted. The tile leaves the queue even when its token is
      // stale, but only a token from the current run reaches the superclass.
      if (pendingTiles.contains(tile)) {
         synchronized (pendingTiles) {
            this.pendingTiles.remove(tile);
         }

         Object obj = this.loadToken;
         if (tile.token == obj) {
            super.putTile(tile, drawable);
         }

      }
   }

   @Override
   public final void requestTile(TileCoordinate tile, TileModule reason) {
      if (this.pendingTiles.contains(tile)) {
         Object obj = this.loadToken;
         if (tile.token == obj) {
            // Hands the tile to the module after the reporting one. For example, with modules [A,
            // B], a report from A loads the tile in B. A report from B, or from a module not in
            // the list (index -1), goes to the superclass.
            int index = this.modules.indexOf(reason);
            if (index != this.modules.size() - 1 && index != -1) {
               ((TileModule) this.modules.get(index + 1)).load(tile);
            } else {
               super.requestTile(tile, reason);
            }
         }
      }

   }

   @Override
   public final Drawable getTile(TileCoordinate tile) {
      Drawable cached = TileDrawableCache.lookup(this.tileSource, tile);
      if (cached != null) {
         // A drawable whose state holds -1 is loaded again instead of being returned.
         boolean expired = false;
         if (cached.isStateful()) {
            for (int state : cached.getState()) {
               if (state == -1) {
                  expired = true;
                  break;
               }
            }
         }

         if (!expired) {
            return cached;
         }
      }

      // Before start, or after stop, a cache miss returns null without queuing anything.
      if (started) {
         tile.token = loadToken;
         boolean isInQueue;
         synchronized(pendingTiles) {
            isInQueue = pendingTiles.contains(tile);
         }

         // The unlocked check is a fast path. The check is repeated under the lock so two threads
         // cannot both add and load the same tile.
         if (!isInQueue) {
            synchronized(pendingTiles) {
               isInQueue = pendingTiles.contains(tile);
               if (!isInQueue) {
                  pendingTiles.add(tile);
               } else {
                  return null;
               }
            }

            // Loading always begins at the first module. Null is returned now, and the drawable
            // arrives later through putTile.
            if (!modules.isEmpty())
               ((TileModule) modules.get(0)).load(tile);
         }
      }

      return null;
   }

   @Override
   public final void start() {
      // Each module gets a new fixed pool of threadCount threads when it has no pool or its
      // previous pool has terminated.
      Iterator iterator = this.modules.iterator();
      while (iterator.hasNext()) {
         TileModule module = (TileModule) iterator.next();
         ExecutorService executor = module.executor;
         if (executor == null || executor.isTerminated()) {
            module.executor = Executors.newFixedThreadPool(module.threadCount, new TileThreadFactory());
         }
      }

      // started is set before modules are activated below, so activateModule also gives any newly
      // added module an executor.
      this.started = true;
      this.loadToken = new Object();
      OfflineTileRegistry registry = OfflineTileRegistry.getInstance();
      // Offline support is looked up by the bare file name of the source path. If that entry is
      // offline-only and an offline path is set, any download module is removed, leaving the cache
      // module when nothing else remains. Otherwise the download module is activated.
      String fileName = (new File(this.tileSource.getSourcePath())).getName();
      OfflineSupport support = registry.supportByFile.get(fileName);
      if (support != null && support.isOnlyOffline() && !TextUtils.isEmpty(this.tileSource.getOfflinePath())) {
         this.startDownloadModule();
      } else {
         this.activateModule(TileSourceType.DOWNLOAD);
      }

   }

   @Override
   public final void activateModule(TileSourceType tileSourceType) {
      // Does nothing for types outside the map or types that already have a module, so each type
      // is built at most once until startDownloadModule clears its slot.
      if (this.moduleByType.containsKey(tileSourceType) && this.moduleByType.get(tileSourceType) == null) {
         Context context = this.context;
         TileSource tileSource = this.tileSource;
         int ordinal = tileSourceType.ordinal();
         TileModule module;
         // Ordinal 0 builds the download module, 1 the file-system module and 2 the zip module. A
         // zip module that throws while being built is only logged, and its slot stays null so a
         // later call can try again.
         if (ordinal == 0) {
            module = new DownloadTileModule(context, tileSource, this);
         } else if (ordinal == 1) {
            module = new FileSystemTileModule(context, tileSource, this);
         } else {
            module = null;
            if (ordinal == 2) {
               try {
                  module = new ZipTileModule(context, tileSource, this, tileSource.getOfflinePath());
               } catch (Exception e) {
                  Log.w("Talnolor Log", "Activation of module 'zip' failed!");
               }
            }
         }

         if (module != null) {
            this.moduleByType.put(tileSourceType, module);
            boolean insertState = this.modules.add(module);
            if (insertState && started) {
               ExecutorService executor = module.executor;
               if (executor == null || executor.isTerminated()) {
                  module.executor = Executors.newFixedThreadPool(module.threadCount, new TileThreadFactory());
               }
            }

            // Once a real module is in the chain, the cache module is taken out of it.
            if (insertState) {
               this.modules.remove(cacheModule);
            }
         }

      }
   }

   @Override
   public final void destroy(TileSource tileSource) {
      Iterator iterator = this.modules.iterator();
      while(iterator.hasNext()) {
         TileModule module = (TileModule)iterator.next();
         module.setTileSource(tileSource);
      }

      // The cache module is updated separately because it may not be in the module list.
      cacheModule.setTileSource(tileSource);
      super.destroy(tileSource);
   }

   @Override
   public final void stop() {
      TileModule module;
      // The loop's update clause calls release on each module after its executor has been shut
      // down and cleared.
      for(Iterator iterator = this.modules.iterator(); iterator.hasNext(); module.release()) {
         module = (TileModule)iterator.next();
         ExecutorService executor = module.executor;
         if (executor != null) {
            executor.shutdown();
         }

         module.executor = null;
      }

      this.started = false;
      synchronized(pendingTiles) {
         // Cleared under the queue lock so no getTile call can add a tile midway. With started now
         // false, later getTile calls queue nothing.
         this.clearPendingTiles();
         this.pendingTiles.clear();
      }
   }

   @Override
   public final int getMaximumZoomLevel() {
      // Returns the smallest of the configured ceiling (default 22) and every module's maximum;
      // for example, config 22 with modules at 18 and 20 yields 18.
      int maxLevel = MainConfig.instance.getInt("TILES_MAXIMUM_ZOOMLEVEL", 22);
      Iterator iterator = modules.iterator();
      while (iterator.hasNext()) {
         TileModule module = (TileModule)iterator.next();
         if (module.getMaximumZoomLevel() < maxLevel) {
            maxLevel = module.getMaximumZoomLevel();
         }
      }

      return maxLevel;

   }

   @Override
   public final int getMinimumZoomLevel() {
      // Mirror of the maximum: returns the largest of the configured floor (default 0) and every
      // module's minimum.
      int minLevel = MainConfig.instance.getInt("TILES_MINIMUM_ZOOMLEVEL", 0);
      Iterator iterator = modules.iterator();
      while (iterator.hasNext()) {
         TileModule module = (TileModule)iterator.next();
         if (module.getMinimumZoomLevel() > minLevel) {
            minLevel = module.getMinimumZoomLevel();
         }
      }

      return minLevel;

   }

   /**
    * Shuts down, releases and removes the download module and frees its slot. If the chain is then
    * empty, the cache module is added so getTile still has a first module.
    */
   public final void startDownloadModule() {
      TileSourceType type = TileSourceType.DOWNLOAD;
      TileModule module = (TileModule)moduleByType.get(type);
      if (module != null) {
         ExecutorService executor = module.executor;
         if (executor != null) {
            executor.shutdown();
         }

         module.executor = null;
         module.release();
         modules.remove(module);
         moduleByType.put(type, null);
      }

      if (modules.size() == 0) {
         modules.add(cacheModule);
      }

   }
}
