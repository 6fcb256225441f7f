/*
 * Packs many unrelated roles into one class. The integer kind picks the role, and the two untyped
 * slots, primary and secondary, hold whatever state that role needs. Each constructor fills the
 * slots for one role, for example a file and its .bak sibling, a counter and a flag, a context and
 * an executor, or an input buffer and a CSS parser. Each method then casts the slots to the types
 * its own role expects, so a method called on an instance built for another role reads slots of
 * the wrong type. Several methods fill a slot lazily on first use and keep it, so the slot doubles
 * as a cache for later calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaCodec;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.media3.common.ParserException;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.internal.firebase_auth_api.zzaad;
import com.google.android.gms.internal.firebase_auth_api.zzadx;
import com.google.android.gms.internal.firebase_auth_api.zzael;
import com.google.android.gms.internal.firebase_auth_api.zzafd;
import com.google.android.gms.internal.firebase_auth_api.zzahd;
import com.google.android.gms.internal.firebase_auth_api.zzahx;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzme;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import io.reactivex.exceptions.CompositeException;

import np.com.jalteren.admobgodot.FullAdCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the callback, parser, encoder and continuation interfaces of every role at once. Only
 * toString, onAdFailedToLoad and onAdLoaded switch on kind; the other methods assume the slot
 * layout of a single role.
 */
public final class MultiRoleHelper implements ResourceWriter, AdLoadCallback, Listener6, SubtitleTextParser, OnCompleteListener, zzafd, Continuation, LazySupplier {
   /**
    * Shared by all instances and created at most once, under lock, by bindToService, so every
    * wakeful or bound message intent goes through the same ServiceBinder.
    */
   public static ServiceBinder bindingHelper;
   /**
    * Process-wide instance returned by getInstance; it holds the application context in secondary
    * and leaves primary null.
    */
   public static MultiRoleHelper instance;
   /**
    * Guards the lazy creation of bindingHelper so concurrent senders cannot each create a binder.
    */
   public static final Object lock = new Object();
   /**
    * Fixed at construction; the constructors use it to decide how to fill the slots, and the
    * switching methods use it to pick their branch.
    */
   public final int kind;
   /**
    * First untyped slot. Its type depends on the role, e.g. the target File for kind 4, the block
    * counter for kind 6, or the cached SharedPreferences for the preference methods.
    */
   public Object primary;
   /**
    * Second untyped slot, e.g. the .bak File for kind 4, the Context for the preference and intent
    * roles, or the CssStyleParser for kind 22.
    */
   public Object secondary;

   /**
    * Builds fresh state for the kinds that need it: 13 gets an empty HashMap, 16 two AtomicLongs,
    * and 22 a BoundedPool input buffer plus the CssStyleParser that parse uses. Any other kind
    * gets a private copy of the curve base point.
    */
   public MultiRoleHelper(int kind) {
      this.kind = kind;
      switch (kind) {
         case 13:
            this.primary = new HashMap<>();
            return;
         case 16:
            this.primary = new AtomicLong();
            this.secondary = new AtomicLong();
            return;
         case 22:
            this.primary = new BoundedPool();
            this.secondary = new CssStyleParser();
            return;
         default: {
            Object identity = ProjectivePoint.IDENTITY;
            MultiRoleHelper basePoint = CurveConstants.BASE_POINT;
            ProjectivePoint base = (ProjectivePoint) basePoint.primary;
            // Copy the base point's coordinates
            ProjectivePoint point = new ProjectivePoint();
            // Copying each array, padded or cut to 10 elements, gives this instance arrays of its
            // own, so changing them later cannot alter the shared CurveConstants.BASE_POINT.
            point.x = Arrays.copyOf((long[]) base.x, 10);
            point.y = Arrays.copyOf((long[]) base.y, 10);
            point.z = Arrays.copyOf((long[]) base.z, 10);
            this.primary = point;
            // The base point's second value is copied the same way, into a separate 10-element
            // array.
            this.secondary = Arrays.copyOf((long[]) basePoint.secondary, 10);
            return;
         }
      }
   }

   /**
    * Sets only kind and leaves both slots null, for roles such as getInstance that fill them
    * afterward.
    */
   public MultiRoleHelper(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Kind 18 request snapshot: keeps the URL and wraps the request's headers in a new HeaderSet. A
    * null header builder fails here through requireNonNull rather than later inside HeaderSet.
    */
   public MultiRoleHelper(RequestBuilder request) {
      this.kind = 18;
      this.primary = (RequestUrl) request.url;
      HeaderBuilder headers = (HeaderBuilder) request.headers;
      Objects.requireNonNull(headers);
      this.secondary = new HeaderSet(headers);
   }

   /**
    * Kind 6 blocker state: primary counts the active blocks for tryBlock and unblock, and
    * secondary is the flag that tryBlock checks before counting.
    */
   public MultiRoleHelper(BlockerConfig config) {
      this.kind = 6;
      this.primary = new AtomicInteger(0);
      this.secondary = new AtomicBoolean(false);
   }

   /**
    * Kind 4 atomic file: primary is the target and secondary the backup at the same path plus
    * .bak, e.g. data.xml and data.xml.bak, both used by startWrite.
    */
   public MultiRoleHelper(File file) {
      this.kind = 4;
      this.primary = file;
      this.secondary = new File(file.getPath() + ".bak");
   }

   /**
    * For kind 9 the context is paired with a CodecSelector for createRenderers. Kind 15 leaves
    * primary null so the preference methods open SharedPreferences on first use. Any other kind
    * pairs the context with the executor that handleMessageIntent runs on.
    */
   public MultiRoleHelper(Context context, int kind) {
      this.kind = kind;
      switch (kind) {
         case 9:
            this.secondary = context;
            this.primary = new CodecSelector(context, 0);
            return;
         case 15:
            this.primary = null;
            this.secondary = context;
            return;
         default:
            this.secondary = context;
            this.primary = new ExecutorHolder(2);
            return;
      }
   }

   /**
    * Kind 8 keeps the codec crypto info together with a reusable Pattern that starts at 0
    * encrypted and 0 skipped blocks.
    */
   public MultiRoleHelper(MediaCodec.CryptoInfo cryptoInfo) {
      this.kind = 8;
      this.primary = cryptoInfo;
      this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
   }

   /**
    * Kind 21 cancellation handle for cancel(). The future is checked for null here so that cancel
    * cannot fail on it later.
    */
   public MultiRoleHelper(CancellableTask task, ScheduledFuture future) {
      this.kind = 21;
      this.primary = task;
      Require.nonNull(future, "future");
      this.secondary = future;
   }

   /**
    * Generic constructor for roles that supply both slots. The argument order is secondary first,
    * then primary, which is the opposite of the four-argument form.
    */
   public MultiRoleHelper(int kind, Object secondary, Object primary) {
      this.kind = kind;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * Fills only secondary; primary stays null until a method of that role, such as setKeySize,
    * sets it.
    */
   public MultiRoleHelper(Object secondary, int kind) {
      this.kind = kind;
      this.secondary = secondary;
   }

   /**
    * Same as the three-argument form, but primary comes first and kind last.
    */
   public MultiRoleHelper(Object primary, boolean unused, Object secondary, int kind) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Creates the instance once under the class lock and stores the application context rather than
    * the caller's context, so a passed Activity is not kept alive. Later calls ignore their
    * argument and return the first instance.
    */
   public static synchronized MultiRoleHelper getInstance(Context context) {
      MultiRoleHelper helper = instance;
      if (helper == null) {
         helper = new MultiRoleHelper(0, false);
         helper.secondary = context.getApplicationContext();
         instance = helper;
      }
      return helper;
   }

   /**
    * Dispatches a messaging intent. Base64 raw data is first turned into a byte extra. Then, when
    * PlatformVersion.a() holds, the app targets API 26 or higher and the foreground flag is clear,
    * the intent is bound to the service directly. Otherwise the intent is started on the executor,
    * and FallbackBindContinuation may fall back to binding.
    */
   public Task handleMessageIntent(Intent intent) {
      String rawData = intent.getStringExtra("gcm.rawData64");
      boolean foreground = false;
      if (rawData != null) {
         // Flag 0 is Base64 DEFAULT. Removing the text extra after storing the decoded bytes under
         // rawData means a second pass through this method finds nothing left to decode.
         intent.putExtra("rawData", Base64.decode(rawData, 0));
         intent.removeExtra("gcm.rawData64");
      }

      Context context = (Context) this.secondary;
      ExecutorHolder executor = (ExecutorHolder) this.primary;
      // Both conditions must hold, so an app targeting API 25 always takes the start-then-continue
      // path, even on a new platform.
      boolean targetsO = PlatformVersion.a() && context.getApplicationInfo().targetSdkVersion >= 26;

      // FLAG_RECEIVER_FOREGROUND
      if ((intent.getFlags() & 0x10000000) != 0) {
         foreground = true;
      }

      // foreground is always false on this branch, so bindToService gets wakeful false and takes
      // no wake lock.
      if (targetsO && !foreground) {
         return bindToService(context, intent, foreground);
      }
      // The executor runs both the start attempt and its continuation, which keeps the work off
      // the caller's thread.
      return Tasks.call(executor, new IntentStartCallable(3, context, intent))
            .continueWithTask(executor, new FallbackBindContinuation(context, intent, foreground));
   }

   /**
    * Returns an error message for a type that cannot be constructed directly, or null when the
    * class is neither an interface nor abstract. Interfaces must be tested first because
    * Modifier.isAbstract is also true for them; otherwise they would get the abstract-class
    * message.
    */
   public static String checkInstantiable(Class type) {
      int modifiers = type.getModifiers();
      if (Modifier.isInterface(modifiers)) {
         StringBuilder message = new StringBuilder("Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ");
         message.append(type.getName());
         return message.toString();
      } else {
         if (Modifier.isAbstract(modifiers)) {
            StringBuilder message = new StringBuilder("Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: ");
            message.append(type.getName());
            message.append("\nSee ");
            message.append("https://github.com/google/gson/blob/main/Troubleshooting.md#");
            message.append("r8-abstract-class");
            return message.toString();
         } else {
            return null;
         }
      }
   }

   /**
    * Creates a MapPair whose two fields hold separate, empty HashMaps.
    */
   public static MapPair newMapHolder() {
      MapPair pair = new MapPair();
      pair.first = new HashMap<>();
      pair.second = new HashMap<>();
      return pair;
   }

   /**
    * Forwards the subscription to the listener in primary; onError and onSuccess forward to that
    * same listener.
    */
   @Override
   public void onSubscribe(SubscriptionToken token) {
      ((Listener6) this.primary).onSubscribe(token);
   }

   /**
    * Sends the intent through the shared ServiceBinder. A non-wakeful send returns the send task
    * mapped through BindResultContinuation. A wakeful send returns a task already completed with
    * -1, without waiting for the send to finish.
    */
   public static Task bindToService(Context context, Intent intent, boolean wakeful) {
      if (Log.isLoggable("FirebaseMessaging", 3)) {
         Log.d("FirebaseMessaging", "Binding to service");
      }

      ServiceBinder binder;
      // Creating the binder under lock gives concurrent callers one binder; the binder keeps the
      // context of the first caller.
      synchronized (lock) {
         binder = bindingHelper;
         if (binder == null) {
            binder = new ServiceBinder(context);
            bindingHelper = binder;
         }
      }

      if (wakeful) {
         // When the wake lock cannot be held, the intent is still sent, just without taking the
         // lock.
         if (TimeProvider.getInstance().canHoldWakeLock(context)) {
            synchronized (BackpressureHelper.LOCK) {
               BackpressureHelper.init(context);
               // The extra is read before it is set, so an intent that already carries the mark
               // does not acquire the wake lock a second time; each intent accounts for at most
               // one acquire.
               boolean alreadyHeld = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
               intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
               if (!alreadyHeld) {
                  BackpressureHelper.wakeLock.acquire();
               }
               // DispatchAdapter receives the intent once the send task completes; the listener is
               // attached while BackpressureHelper.LOCK is still held.
               binder.send(intent).addOnCompleteListener(new DispatchAdapter(intent, 28));
            }
         } else {
            binder.send(intent);
         }
         return Tasks.forResult(-1);
      }

      // A new ExecutorHolder is created on each call to run the mapping continuation.
      return binder.send(intent).continueWith(new ExecutorHolder(2), new BindResultContinuation(0));
   }

   /**
    * Builds the renderers in a fixed order: video, audio, text, metadata, AuxTrackRenderer, then
    * image, and the returned array keeps that order. Video and audio share the CodecSelector held
    * in primary, and text and metadata deliver on the handler's looper.
    */
   public MediaRenderer[] createRenderers(Handler handler, RendererListener videoListener, RendererListener audioListener, RendererListener textListener, RendererListener metadataListener) {
      ArrayList renderers = new ArrayList<>();
      Context context = (Context) this.secondary;
      CodecSelector codecSelector = (CodecSelector) this.primary;
      renderers.add(new VideoTrackRenderer(context, codecSelector, handler, videoListener));
      AudioSinkBuilder sinkBuilder = new AudioSinkBuilder();
      sinkBuilder.context = context;
      AudioRouteSelector defaultSelector = AudioRouteSelector.DEFAULT;
      sinkBuilder.outputMode = OutputModes.DEFAULT;
      // A sink builder may be built only once: checkState throws if built is already set, so the
      // flag is set immediately after the check.
      Checks.checkState(!sinkBuilder.built);
      sinkBuilder.built = true;
      // Defaults are applied only to fields that are still null: an empty AudioProcessor chain and
      // an offload support provider for the context.
      if (sinkBuilder.processorChain == null) {
         sinkBuilder.processorChain = new ConfigStore(new AudioProcessor[0]);
      }

      if (sinkBuilder.offloadSupport == null) {
         sinkBuilder.offloadSupport = new OffloadSupportProvider(context, 8);
      }

      AudioSinkImpl audioSink = new AudioSinkImpl(sinkBuilder);
      renderers.add(new AudioTrackRenderer(context, codecSelector, handler, audioListener, audioSink));
      Looper textLooper = handler.getLooper();
      renderers.add(new TextTrackRenderer(textListener, textLooper));
      Looper metadataLooper = handler.getLooper();
      renderers.add(new MetadataTrackRenderer(metadataListener, metadataLooper));
      renderers.add(new AuxTrackRenderer());
      renderers.add(new ImageTrackRenderer(ImageDecoders.DEFAULT_FACTORY));
      return (MediaRenderer[]) renderers.toArray(new MediaRenderer[0]);
   }

   /**
    * Chooses how to create instances of typeRef. Registered creators in the primary map are looked
    * up first. Then, in order, it tries an enum-collection factory for EnumSet or EnumMap, the
    * declared no-arg constructor, and a default implementation for collection and map types. After
    * that, a concrete class gets a ReflectiveFactory of kind 8 when useUnsafe is set; in every
    * other case a FailingFactory carries the reason.
    */
   public InstanceFactory createInstanceFactory(TypeRef typeRef, boolean useUnsafe) {
      Type type = typeRef.type;
      Class rawType = typeRef.rawType;
      Map creators = (Map) this.primary;
      Object typeCreator = creators.get(type);
      InstanceFactory factory = null;
      if (typeCreator == null) {
         if (creators.get(rawType) == null) {
            EnumCollectionFactory enumFactory;
            // EnumSet is matched by assignability, so its subclasses count, while EnumMap must be
            // exactly EnumMap.
            if (EnumSet.class.isAssignableFrom(rawType)) {
               enumFactory = new EnumCollectionFactory(type, 0);
            } else if (rawType == EnumMap.class) {
               enumFactory = new EnumCollectionFactory(type, 1);
            } else {
               enumFactory = null;
            }

            if (enumFactory != null) {
               return enumFactory;
            }

            AccessFilters.evaluate((List) this.secondary);
            InstanceFactory constructorFactory;
            constructorFound: {
               noConstructor: {
                  // An abstract class skips the constructor lookup and falls through with a null
                  // factory. A class without a no-arg constructor does the same through the
                  // NoSuchMethodException break.
                  if (!Modifier.isAbstract(rawType.getModifiers())) {
                     Constructor constructor;
                     try {
                        constructor = rawType.getDeclaredConstructor();
                     } catch (NoSuchMethodException e) {
                        break noConstructor;
                     }

                     ReflectionAccessor accessor = ReflectionHelper.ACCESSOR;
                     String failure;
                     try {
                        // If setAccessible throws, the message is returned inside a FailingFactory
                        // instead of being thrown here.
                        constructor.setAccessible(true);
                        failure = null;
                     } catch (Exception e) {
                        failure = "Failed making constructor '" + ReflectionHelper.describe(constructor)
                              + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                              + e.getMessage() + ReflectionHelper.troubleshootingHint(e);
                     }

                     if (failure != null) {
                        constructorFactory = new FailingFactory(6, failure, false);
                        break constructorFound;
                     }

                     constructorFactory = new ReflectiveFactory(constructor, 7);
                     break constructorFound;
                  }
               }

               constructorFactory = null;
            }

            if (constructorFactory != null) {
               return constructorFactory;
            }

            selected: {
               // A collection type gets the first default class that can be assigned to it. For
               // example, List or Collection matches ArrayList, Set matches LinkedHashSet because
               // ArrayList is not a Set, SortedSet matches TreeSet, and Queue matches ArrayDeque.
               if (Collection.class.isAssignableFrom(rawType)) {
                  if (rawType.isAssignableFrom(ArrayList.class)) {
                     factory = new SimpleFactory(29);
                  } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                     factory = new CollectionFactory(2);
                  } else if (rawType.isAssignableFrom(TreeSet.class)) {
                     factory = new CollectionFactory(3);
                  } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                     factory = new CollectionFactory(4);
                  }
               } else if (Map.class.isAssignableFrom(rawType)) {
                  notStringKeyed: {
                     // StringKeyMap is chosen only when the first type argument is String, or when
                     // the type is raw and has no arguments. For example, Map<String, Integer>
                     // gets it, while Map<Integer, String> breaks out and goes on to
                     // LinkedHashMap.
                     if (rawType.isAssignableFrom(StringKeyMap.class)) {
                        if (type instanceof ParameterizedType) {
                           Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
                           if (typeArguments.length == 0 || TypeUtils.getRawType(typeArguments[0]) != String.class) {
                              break notStringKeyed;
                           }
                        }

                        factory = new CollectionFactory(5);
                        break selected;
                     }
                  }

                  // The remaining checks map SortedMap to TreeMap, ConcurrentMap to
                  // ConcurrentHashMap and ConcurrentNavigableMap to ConcurrentSkipListMap, since
                  // each earlier class fails the assignability test.
                  if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                     factory = new CollectionFactory(6);
                  } else if (rawType.isAssignableFrom(TreeMap.class)) {
                     factory = new CollectionFactory(7);
                  } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                     factory = new CollectionFactory(0);
                  } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                     factory = new CollectionFactory(1);
                  }
               }
            }

            if (factory != null) {
               return factory;
            }

            // An interface or abstract class with no default implementation gets a FailingFactory
            // that explains why, rather than an unsafe allocation.
            String problem = checkInstantiable(rawType);
            if (problem != null) {
               return new FailingFactory(6, problem, false);
            }

            // Without useUnsafe, a concrete class that has no usable no-arg constructor cannot be
            // created, so a failing factory with a registration hint is returned.
            if (!useUnsafe) {
               String message = "Unable to create instance of " + rawType
                     + "; Register an InstanceCreator or a TypeAdapter for this type.";
               return new FailingFactory(6, message, false);
            }

            return new ReflectiveFactory(rawType, 8);
         }

         Guard.unreachable();
         return null;
      }

      Guard.unreachable();
      return null;
   }

   /**
    * Resolves a transport backend name to a new factory instance. The name-to-class map is built
    * once from the TransportBackendDiscovery service metadata and cached in primary. Every later
    * call reuses it, including an empty map cached after a failed lookup, so missing metadata is
    * never looked up again.
    */
   public CctBackendFactory getBackendFactory(String name) {
      Map backends = (Map) this.primary;
      if (backends == null) {
         Context context = (Context) this.secondary;
         BaseBundle metadata;
         try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
               Log.w("BackendRegistry", "Context has no PackageManager.");
               metadata = null;
            } else {
               // Flag 128 asks for the service's metaData bundle, which is read below.
               ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                     TransportBackendDiscovery.class), 128);
               if (serviceInfo != null) {
                  metadata = serviceInfo.metaData;
               } else {
                  Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                  metadata = null;
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            Log.w("BackendRegistry", "Application info not found.");
            metadata = null;
         }

         if (metadata == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
            backends = Collections.EMPTY_MAP;
         } else {
            HashMap discovered = new HashMap<>();
            for (String key : metadata.keySet()) {
               Object value = metadata.get(key);
               if (value instanceof String && key.startsWith("backend:")) {
                  // For each metadata key starting with "backend:", the comma-separated value
                  // lists backend names, and substring(8) removes that 8-character prefix to give
                  // the class name. For example, key backend:a.B with value "cct, alt" maps both
                  // cct and alt to a.B. Blank names are skipped, and when two keys list the same
                  // name, the one iterated last wins.
                  for (String backendName : ((String) value).split(",", -1)) {
                     String trimmed = backendName.trim();
                     if (!trimmed.isEmpty()) {
                        discovered.put(trimmed, key.substring(8));
                     }
                  }
               }
            }

            backends = discovered;
         }

         this.primary = backends;
      }

      // An unknown name returns null, and every reflection failure is logged and also ends in
      // null, so callers see the same result for both.
      String className = (String) backends.get(name);
      if (className == null) {
         return null;
      }
      try {
         return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
               .getDeclaredConstructor().newInstance();
      } catch (ClassNotFoundException e) {
         Log.w("BackendRegistry", "Class " + className + " is not found.", e);
      } catch (IllegalAccessException e) {
         Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
      } catch (InstantiationException e) {
         Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
      } catch (NoSuchMethodException e) {
         Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
      } catch (InvocationTargetException e) {
         Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
      }

      return null;
   }

   /**
    * On the first call, makes an unmodifiable copy of the primary HashMap and caches it in
    * secondary, so later changes to primary do not show in it. The method is synchronized so that
    * concurrent first calls build only one copy.
    */
   public synchronized Map getUnmodifiableMap() {
      Map map = (Map) this.secondary;
      if (map == null) {
         map = Collections.unmodifiableMap(new HashMap<>((HashMap) this.primary));
         this.secondary = map;
      }

      return map;
   }

   /**
    * Prepares an atomic write. If the target exists and there is no backup, the target is renamed
    * to the .bak file. If a backup already exists, it is kept and the target is deleted. The
    * stream is then opened on the target; if that open fails, the parent directories are created
    * and the open is tried once more.
    */
   public SyncedOutputStream startWrite() throws IOException {
      File backup = (File) this.secondary;
      File baseFile = (File) this.primary;
      if (baseFile.exists()) {
         if (!backup.exists()) {
            if (!baseFile.renameTo(backup)) {
               // A failed rename is only logged, and the write still goes ahead without a backup.
               AppLog.warn("AtomicFile", "Couldn't rename file " + baseFile + " to backup file " + backup);
            }
         } else {
            baseFile.delete();
         }
      }
      try {
         return new SyncedOutputStream(baseFile);
      } catch (FileNotFoundException e) {
         File parentFile = baseFile.getParentFile();
         // When mkdirs returns false, for example because the directory cannot be made, the
         // attempt ends with an IOException that wraps the first failure.
         if (parentFile == null || !parentFile.mkdirs()) {
            throw new IOException(StringHelpers.withPrefix(baseFile, "Couldn't create "), e);
         }
         try {
            return new SyncedOutputStream(baseFile);
         } catch (FileNotFoundException retryError) {
            throw new IOException(StringHelpers.withPrefix(baseFile, "Couldn't create "), retryError);
         }
      }
   }

   /**
    * Looks the value up in the secondary map. A value with no mapping is passed to
    * ConversionErrors.fail together with the message; fromEnum does the reverse lookup in primary.
    */
   public Enum toEnum(Object value) {
      Enum result = (Enum) ((Map) this.secondary).get(value);
      if (result != null) {
         return result;
      }
      ConversionErrors.fail(value, "Unable to convert object enum: ");
      return null;
   }

   /**
    * Decrements the block count under the instance lock and throws when unblock calls outnumber
    * tryBlock calls, e.g. a count of 0 becomes -1. The count is left at the decremented value when
    * it throws.
    */
   public void unblock() {
      synchronized (this) {
         ((AtomicInteger) this.primary).decrementAndGet();
         if (((AtomicInteger) this.primary).get() < 0) {
            throw new IllegalStateException("Unbalanced call to unblock() detected.");
         }
      }
   }

   /**
    * Writes an int to the lazily opened preference file. With no context or no preferences nothing
    * is written, and editor failures are logged and swallowed. apply commits the change
    * asynchronously.
    */
   public void putInt(String key, int value) {
      Context context = (Context) this.secondary;
      if (context != null) {
         SharedPreferences preferences = (SharedPreferences) this.primary;
         if (preferences == null) {
            // getPreferences already stores its result in primary. A null result leaves primary
            // null, so the next call tries to open the file again.
            preferences = getPreferences(context);
            this.primary = preferences;
         }
         if (preferences != null) {
            try {
               preferences.edit().putInt(key, value).apply();
               return;
            } catch (Exception e) {
               CryptoSupport.logger.error(Log.getStackTraceString(e));
               return;
            }
         }
      }
   }

   /**
    * Checks that the keystore is available, encrypts with TimeProvider, encodes the bytes as
    * Base64 with flag 2 (NO_WRAP) and stores the text. Failures are logged and rethrown, and the
    * outer handler passes any throwable through sneakyThrow, so checked exceptions escape a method
    * that declares none.
    */
   public void putEncryptedString(String key, String value) {
      try {
         Context context = (Context) this.secondary;
         if (context != null) {
            SharedPreferences preferences = (SharedPreferences) this.primary;
            if (preferences == null) {
               preferences = getPreferences(context);
               this.primary = preferences;
            }
            if (preferences != null) {
               try {
                  if (!KeystoreHelper.getInstance().isAvailable()) {
                     throw new Exception("keystore encrypt error");
                  }
                  byte[] encrypted = new TimeProvider(23, false).encrypt(value);
                  String encoded = new String(Base64.encode(encrypted, 2));
                  // An empty encoding counts as an encryption failure and is not stored, because
                  // getDecryptedString reads an empty value as absent.
                  if (TextUtils.isEmpty(encoded)) {
                     throw new Exception("rsaCrypter encrypt error");
                  }
                  SharedPreferences.Editor editor = ((SharedPreferences) this.primary).edit();
                  editor.putString(key, encoded);
                  editor.apply();
                  return;
               } catch (Exception e) {
                  CryptoSupport.logger.error(Log.getStackTraceString(e));
                  throw e;
               }
            }
            DebugLog.warn("sp is null");
            return;
         }
         DebugLog.warn("context is null");
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Opens the preference file named by CryptoSupport's prefix plus _tcrypto in private mode (0),
    * caches it in primary and returns null instead of throwing when opening fails.
    */
   public SharedPreferences getPreferences(Context context) {
      try {
         SharedPreferences sharedPreferences = context.getSharedPreferences(CryptoSupport.getPrefix(context) + "_tcrypto", 0);
         this.primary = sharedPreferences;
         return sharedPreferences;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Returns the decrypted value. It returns an empty string when the stored text is missing,
    * empty or contains an underscore, and null when there is no context or no preference file.
    * Standard Base64 output never contains '_', so such values cannot have come from
    * putEncryptedString and are not decrypted.
    */
   public String getDecryptedString(String key) throws Exception {
      Context context = (Context) this.secondary;
      if (context != null) {
         SharedPreferences preferences = (SharedPreferences) this.primary;
         if (preferences == null) {
            preferences = getPreferences(context);
            this.primary = preferences;
         }
         if (preferences != null) {
            try {
               if (!KeystoreHelper.getInstance().isAvailable()) {
                  throw new Exception("keystore decrypt error");
               }
               String stored = ((SharedPreferences) this.primary).getString(key, "");
               if (!TextUtils.isEmpty(stored) && !stored.contains("_")) {
                  byte[] decrypted = new TimeProvider(23, false).decrypt(Base64.decode(stored, 2));
                  // The decrypted bytes are decoded with the platform default charset, and an
                  // empty result is treated as a decryption failure.
                  String plain = new String(decrypted);
                  if (TextUtils.isEmpty(plain)) {
                     throw new Exception("rsaCrypter decrypt error");
                  }
                  return plain;
               }
               return "";
            } catch (Exception e) {
               CryptoSupport.logger.error(Log.getStackTraceString(e));
               throw e;
            }
         }
         DebugLog.warn("sp is null");
         return null;
      }
      DebugLog.warn("context is null");
      return null;
   }

   /**
    * Uses the same lazy open and error handling as putInt, and stores the text without encryption.
    */
   public void putString(String key, String value) {
      Context context = (Context) this.secondary;
      if (context != null) {
         SharedPreferences preferences = (SharedPreferences) this.primary;
         if (preferences == null) {
            preferences = getPreferences(context);
            this.primary = preferences;
         }
         if (preferences != null) {
            try {
               preferences.edit().putString(key, value).apply();
               return;
            } catch (Exception e) {
               CryptoSupport.logger.error(Log.getStackTraceString(e));
               return;
            }
         }
      }
   }

   /**
    * Parses a WebVTT document from the given span of data. It checks the header, skips the rest of
    * the header block, then sorts each block by its first line into end of input, NOTE comment,
    * STYLE block or cue. STYLE blocks become CssStyle rules only while no cue has been read yet.
    * At end of input, all collected cues are delivered as one CueGroup.
    */
   @Override
   public void parse(byte[] data, int offset, int length, ParseOptions options, CueConsumer output) {
      BoundedPool input = (BoundedPool) this.primary;
      // The limit is offset + length because positions index into the whole array; e.g. offset 10
      // and length 50 read bytes 10 to 59.
      input.reset(offset + length, data);
      input.setPosition(offset);
      ArrayList styles = new ArrayList<>();
      try {
         VttHeaderChecker.check(input);
      } catch (ParserException e) {
         // A bad header is passed to ThrowHelper, and the return ends parsing without delivering
         // any cues.
         ThrowHelper.propagate(e);
         return;
      }

      // Skip the remainder of the header block
      while (!TextUtils.isEmpty(input.readLine(TextCharsets.DEFAULT))) {}

      ArrayList cues = new ArrayList<>();
      while (true) {
         // Block types: 0 = end of input, 1 = comment, 2 = style, 3 = cue
         int blockStart = 0;
         int blockType = -1;
         // Only the first line decides the block type; any line that is not STYLE and does not
         // start with NOTE, including an empty line, counts as a cue.
         while (blockType == -1) {
            blockStart = input.position;
            String line = input.readLine(TextCharsets.DEFAULT);
            if (line == null) {
               blockType = 0;
               continue;
            }
            if ("STYLE".equals(line)) {
               blockType = 2;
               continue;
            }
            if (line.startsWith("NOTE")) {
               blockType = 1;
               continue;
            }
            blockType = 3;
         }

         // Rewinding to the block start lets each handler read the block again from its first
         // line.
         input.setPosition(blockStart);
         if (blockType == 0) {
            SubtitleDelivery.deliver(new CueGroup(cues), options, output);
            return;
         }

         if (blockType == 1) {
            // A comment block is skipped up to and including the next empty line.
            while (!TextUtils.isEmpty(input.readLine(TextCharsets.DEFAULT))) {}
            continue;
         }

         if (blockType == 2) {
            if (cues.isEmpty()) {
               // Skips the STYLE line. The style text runs from here to the next empty line, and a
               // second buffer is limited to exactly that span so the CSS parser cannot read past
               // it.
               input.readLine(TextCharsets.DEFAULT);
               CssStyleParser styleParser = (CssStyleParser) this.secondary;
               BoundedPool styleInput = styleParser.buffer;
               StringBuilder tokenBuilder = styleParser.builder;
               tokenBuilder.setLength(0);
               int styleStart = input.position;
               while (!TextUtils.isEmpty(input.readLine(TextCharsets.DEFAULT))) {}
               byte[] inputData = input.data;
               styleInput.reset(input.position, inputData);
               styleInput.setPosition(styleStart);
               ArrayList parsedStyles = new ArrayList<>();
               while (true) {
                  CssStyleParser.skipWhitespace(styleInput);
                  String selector;
                  // Each rule must begin with ::cue, and anything else ends style parsing for this
                  // block. ::cue followed directly by { gives an empty selector that matches all
                  // cues, while ::cue(sel) gives sel; e.g. "::cue(#id.loud) {" yields "#id.loud".
                  if (styleInput.bytesLeft() >= 5 && "::cue".equals(styleInput.readString(5, TextCharsets.DEFAULT))) {
                     int selectorPosition = styleInput.position;
                     String token = CssStyleParser.nextToken(styleInput, tokenBuilder);
                     if (token != null) {
                        if ("{".equals(token)) {
                           styleInput.setPosition(selectorPosition);
                           selector = "";
                        } else {
                           if ("(".equals(token)) {
                              int position = styleInput.position;
                              int limit = styleInput.limit;
                              boolean closed = false;
                              // The scan stops one byte past the first ')'. The decrement moves
                              // the position back onto it, so the selector text ends just before
                              // ')', and the next token must then be ')' or the selector is
                              // rejected.
                              while (position < limit && !closed) {
                                 closed = (char) styleInput.data[position] == ')';
                                 position++;
                              }
                              position--;
                              selector = styleInput.readString(position - styleInput.position, TextCharsets.DEFAULT).trim();
                           } else {
                              selector = null;
                           }
                           if (!")".equals(CssStyleParser.nextToken(styleInput, tokenBuilder))) {
                              selector = null;
                           }
                        }
                     } else {
                        selector = null;
                     }
                  } else {
                     selector = null;
                  }

                  // A missing '{' after the selector also ends style parsing for this block.
                  if (selector == null || !"{".equals(CssStyleParser.nextToken(styleInput, tokenBuilder))) {
                     break;
                  }

                  // Every field starts unset: -1 for the tri-state flags and the size unit, false
                  // for the colour flags. Only declared properties change them.
                  CssStyle style = new CssStyle();
                  style.targetId = "";
                  style.targetTag = "";
                  style.targetClasses = Collections.EMPTY_SET;
                  style.targetVoice = "";
                  style.fontFamily = null;
                  style.hasFontColor = false;
                  style.hasBackgroundColor = false;
                  style.lineThrough = -1;
                  style.underline = -1;
                  style.bold = -1;
                  style.italic = -1;
                  style.fontSizeUnit = -1;
                  style.rubyPosition = -1;
                  style.combineUpright = false;
                  if (!"".equals(selector)) {
                     // Code 91 is '[' and starts a voice suffix. The voice is taken from the first
                     // group of the suffix pattern, and the suffix is removed before the rest of
                     // the selector is split.
                     int voiceStart = selector.indexOf(91);
                     if (voiceStart != -1) {
                        Matcher voiceMatcher = CssStyleParser.selectorSuffixPattern.matcher(selector.substring(voiceStart));
                        if (voiceMatcher.matches()) {
                           String voice = voiceMatcher.group(1);
                           Objects.requireNonNull(voice);
                           style.targetVoice = voice;
                        }
                        selector = selector.substring(0, voiceStart);
                     }

                     int apiLevel = DeviceInfo.apiLevel;
                     // The part before the first dot holds the tag and an optional #id (code 35 is
                     // '#'), and the remaining parts are classes; e.g. "c#intro.loud.red" gives
                     // tag c, id intro, and classes loud and red.
                     String[] selectorParts = selector.split("\\.", -1);
                     String tagAndId = selectorParts[0];
                     int idStart = tagAndId.indexOf(35);
                     if (idStart != -1) {
                        style.targetTag = tagAndId.substring(0, idStart);
                        style.targetId = tagAndId.substring(idStart + 1);
                     } else {
                        style.targetTag = tagAndId;
                     }

                     if (selectorParts.length > 1) {
                        int partCount = selectorParts.length;
                        Checks.checkArgument(partCount <= selectorParts.length);
                        String[] classNames = Arrays.copyOfRange(selectorParts, 1, partCount);
                        style.targetClasses = new HashSet<>(Arrays.asList(classNames));
                     }
                  }

                  boolean blockEnded = false;
                  String token = null;
                  // Reads declarations until '}' or end of input; each declaration is a property
                  // name, a colon, then value tokens.
                  while (!blockEnded) {
                     int tokenPosition = styleInput.position;
                     token = CssStyleParser.nextToken(styleInput, tokenBuilder);
                     blockEnded = token == null || "}".equals(token);
                     if (!blockEnded) {
                        styleInput.setPosition(tokenPosition);
                        CssStyleParser.skipWhitespace(styleInput);
                        String property = CssStyleParser.readIdentifier(styleInput, tokenBuilder);
                        if (!"".equals(property) && ":".equals(CssStyleParser.nextToken(styleInput, tokenBuilder))) {
                           CssStyleParser.skipWhitespace(styleInput);
                           StringBuilder valueBuilder = new StringBuilder();
                           boolean valueComplete = false;
                           // Value tokens are joined until a ';' or '}', which is left unread.
                           // Reaching end of input first gives a null value, and the declaration
                           // is dropped.
                           while (true) {
                              String value;
                              if (!valueComplete) {
                                 int valuePosition = styleInput.position;
                                 String part = CssStyleParser.nextToken(styleInput, tokenBuilder);
                                 if (part != null) {
                                    if (!"}".equals(part) && !";".equals(part)) {
                                       valueBuilder.append(part);
                                       continue;
                                    }
                                    styleInput.setPosition(valuePosition);
                                    valueComplete = true;
                                    continue;
                                 }
                                 value = null;
                              } else {
                                 value = valueBuilder.toString();
                              }

                              if (value != null && !"".equals(value)) {
                                 int endPosition = styleInput.position;
                                 String terminator = CssStyleParser.nextToken(styleInput, tokenBuilder);
                                 // A declaration must end with ';', which is consumed, or '}',
                                 // which is left for the outer loop. Any other terminator abandons
                                 // the declaration without applying it.
                                 if (!";".equals(terminator)) {
                                    if (!"}".equals(terminator)) {
                                       break;
                                    }
                                    styleInput.setPosition(endPosition);
                                 }

                                 if ("color".equals(property)) {
                                    style.fontColor = ColorParser.parse(value, true);
                                    style.hasFontColor = true;
                                 } else if ("background-color".equals(property)) {
                                    style.backgroundColor = ColorParser.parse(value, true);
                                    style.hasBackgroundColor = true;
                                 } else if ("ruby-position".equals(property)) {
                                    if ("over".equals(value)) {
                                       style.rubyPosition = 1;
                                    } else if ("under".equals(value)) {
                                       style.rubyPosition = 2;
                                    }
                                 } else if ("text-combine-upright".equals(property)) {
                                    // text-combine-upright is turned on for "all" and for any
                                    // value starting with "digits".
                                    style.combineUpright = "all".equals(value) || value.startsWith("digits");
                                 } else if ("text-decoration".equals(property)) {
                                    if ("underline".equals(value)) {
                                       style.underline = 1;
                                    }
                                 } else if ("font-family".equals(property)) {
                                    style.fontFamily = Providers.normalize(value);
                                 } else if ("font-weight".equals(property)) {
                                    if ("bold".equals(value)) {
                                       style.bold = 1;
                                    }
                                 } else if ("font-style".equals(property)) {
                                    if ("italic".equals(value)) {
                                       style.italic = 1;
                                    }
                                 } else if ("font-size".equals(property)) {
                                    // font-size needs a number followed by %, em or px; e.g.
                                    // "1.5em" sets unit 2 and size 1.5. A value that does not
                                    // match is logged and ignored.
                                    Matcher sizeMatcher = CssStyleParser.fontSizePattern.matcher(Providers.normalize(value));
                                    if (!sizeMatcher.matches()) {
                                       AppLog.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                                       break;
                                    }
                                    String unit = sizeMatcher.group(2);
                                    Objects.requireNonNull(unit);
                                    switch (unit) {
                                       case "%":
                                          style.fontSizeUnit = 3;
                                          break;
                                       case "em":
                                          style.fontSizeUnit = 2;
                                          break;
                                       case "px":
                                          style.fontSizeUnit = 1;
                                          break;
                                       default:
                                          ThrowHelper.unexpected();
                                          return;
                                    }
                                    String size = sizeMatcher.group(1);
                                    Objects.requireNonNull(size);
                                    style.fontSize = Float.parseFloat(size);
                                 }
                              }
                              break;
                           }
                        }
                     }
                  }

                  // A rule is kept only if its block closed with '}', so a rule cut off by the end
                  // of the span is dropped.
                  if ("}".equals(token)) {
                     parsedStyles.add(style);
                  }
               }

               // Rules from every STYLE block add up in styles, and each later cue parse receives
               // all of them.
               styles.addAll(parsedStyles);
               continue;
            }

            // A STYLE block that comes after a cue ends parsing through Fail.malformedInput.
            Fail.malformedInput("A style block was found after the first cue.");
            return;
         }

         if (blockType == 3) {
            Pattern headerPattern = CueBlockParser.cueHeaderPattern;
            Charset charset = TextCharsets.DEFAULT;
            // A cue begins either with its timing line, or with an identifier line followed by the
            // timing line. If neither line matches, the lines already read stay consumed and no
            // cue is added.
            String firstLine = input.readLine(charset);
            CueInfo cue;
            if (firstLine == null) {
               cue = null;
            } else {
               Pattern timingPattern = CueBlockParser.cueHeaderPattern;
               Matcher matcher = timingPattern.matcher(firstLine);
               if (matcher.matches()) {
                  cue = CueBlockParser.parseCue(null, matcher, input, styles);
               } else {
                  // The first line may be a cue identifier followed by the timing line
                  cue = null;
                  String secondLine = input.readLine(charset);
                  if (secondLine != null) {
                     Matcher secondMatcher = timingPattern.matcher(secondLine);
                     if (secondMatcher.matches()) {
                        cue = CueBlockParser.parseCue(firstLine.trim(), secondMatcher, input, styles);
                     }
                  }
               }
            }

            // A cue that fails to parse is skipped without stopping the rest of the document.
            if (cue != null) {
               cues.add(cue);
            }
         }
      }
   }

   /**
    * Increments the block count and returns true unless the secondary flag is set. It holds the
    * same lock as unblock, so the flag test and the increment happen as one step relative to
    * unblock.
    */
   public boolean tryBlock() {
      synchronized (this) {
         if (!((AtomicBoolean) this.secondary).get()) {
            ((AtomicInteger) this.primary).incrementAndGet();
            return true;
         }
      }
      return false;
   }

   /**
    * Needs both the key size in primary and the variant in secondary. A missing size is reported
    * before a missing variant.
    */
   public KeyParameters build() {
      Integer keySize = (Integer) this.primary;
      if (keySize != null) {
         if ((KeyVariant) this.secondary != null) {
            return new KeyParameters(keySize, (KeyVariant) this.secondary);
         }
         Fail.missingValue("Variant is not set");
         return null;
      }
      Fail.missingValue("Key size is not set");
      return null;
   }

   public String getString(String key) {
      Context context = (Context) this.secondary;
      if (context != null) {
         SharedPreferences preferences = (SharedPreferences) this.primary;
         if (preferences == null) {
            preferences = getPreferences(context);
            this.primary = preferences;
         }
         if (preferences != null) {
            try {
               return preferences.getString(key, "");
            } catch (Exception e) {
               CryptoSupport.logger.error(Log.getStackTraceString(e));
               return "";
            }
         }
      }
      return "";
   }

   /**
    * Marks the task cancelled before cancelling the future with false, so a run already in
    * progress is not interrupted.
    */
   public void cancel() {
      ((CancellableTask) this.primary).cancelled = true;
      ((ScheduledFuture) this.secondary).cancel(false);
   }

   /**
    * Kind 12 handles interstitial ads, and every other kind handles rewarded ads. Both branches
    * clear the manager's ad, set load state 3, report and emit AD_LOAD_FAIL, set the callback
    * state to 3, and call afterLoad last.
    */
   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      switch (this.kind) {
         case 12: {
            AdLoadCallback.super.onAdFailedToLoad(error);
            InterstitialAdManager manager = (InterstitialAdManager) this.secondary;
            manager.ad = null;
            FullAdCallback callback = (FullAdCallback) this.primary;
            String adName = manager.adName;
            Log.d("Admob_FullAd", adName + ": The ad failed to load. " + error.getMessage());
            manager.loadState = 3;
            manager.onLoadError(error);
            manager.reportLoadError(error);
            // A failed VideoAd load schedules the NonVideoAd instance after its own load delay,
            // unless fallback is disabled or no such instance exists.
            if (adName.equals("VideoAd") && !manager.fallbackDisabled) {
               FullAdCallback fallback = manager.handler.getPrimaryAdInstance("NonVideoAd");
               if (fallback != null) {
                  fallback.scheduleLoad(fallback.loadDelayMinutes);
               }
            }

            manager.emitEvent("AD_LOAD_FAIL", error);
            callback.state = 3;
            manager.loaded = false;
            // DeferredAction runs on a newly started thread, not on the callback thread.
            new Thread(new DeferredAction(23, this, error)).start();
            manager.afterLoad();
            return;
         }
         default: {
            AdLoadCallback.super.onAdFailedToLoad(error);
            RewardedAdManager manager = (RewardedAdManager) this.secondary;
            Log.d("Admob_RewardedVideoAd", manager.adName + ": The ad failed to load. " + error.getMessage());
            FullAdCallback callback = (FullAdCallback) this.primary;
            manager.ad = null;
            manager.loadState = 3;
            manager.onLoadError(error);
            new Thread(new DeferredTask(7, manager, error)).start();
            RewardedAdManager.lastErrorMessage = error.getMessage();
            manager.reportLoadError(error);
            manager.emitEvent("AD_LOAD_FAIL", error);
            // A frequency-cap error leaves loaded as it was; any other error clears it.
            if (error.getMessage().startsWith("Frequency cap reached.")) {
               callback.state = 3;
            } else {
               callback.state = 3;
               manager.loaded = false;
            }

            manager.afterLoad();
            return;
         }
      }
   }

   /**
    * On success, both branches set the load state and callback state to 2, mark the manager ready
    * and loaded, log and emit AD_LOAD_SUCCESS, turn on immersive mode, call scheduleRefresh with
    * 60, and attach an event listener that holds this helper.
    */
   @Override
   public void onAdLoaded(Object loadedAd) {
      switch (this.kind) {
         case 12: {
            InterstitialAd ad = (InterstitialAd) loadedAd;
            AdLoadCallback.super.onAdLoaded(ad);
            InterstitialAdManager manager = (InterstitialAdManager) this.secondary;
            FullAdCallback callback = (FullAdCallback) this.primary;
            String adName = manager.adName;
            Log.d("Admob_FullAd", adName + ": onAdLoaded");
            new Date().getTime();
            manager.loadState = 2;
            callback.state = 2;
            manager.ready = true;
            FullAdCallback.sendAnalytics(adName, "AD_LOAD_SUCCESS");
            manager.logEvent(adName, manager.adUnitId, "AD_LOAD_SUCCESS", null);
            manager.loaded = true;
            manager.emitEvent("AD_LOAD_SUCCESS", null);
            manager.ad = ad;
            ad.setImmersiveMode(true);
            manager.scheduleRefresh(60);
            ad.setAdEventCallback(new InterstitialAdListener(this, ad, 0));
            return;
         }
         default: {
            RewardedAd ad = (RewardedAd) loadedAd;
            RewardedAdManager manager = (RewardedAdManager) this.secondary;
            AdLoadCallback.super.onAdLoaded(manager.ad);
            String adName = manager.adName;
            Log.d("Admob_RewardedVideoAd", adName + ": onAdLoaded");
            manager.ad = ad;
            FullAdCallback callback = (FullAdCallback) this.primary;
            manager.loadState = 2;
            callback.state = 2;
            manager.ready = true;
            ad.setImmersiveMode(true);
            FullAdCallback.sendAnalytics(adName, "AD_LOAD_SUCCESS");
            manager.logEvent(adName, manager.adUnitId, "AD_LOAD_SUCCESS", null);
            manager.scheduleRefresh(60);
            manager.loaded = true;
            manager.emitEvent("AD_LOAD_SUCCESS", null);
            // Only the rewarded branch emits the load signal with value 0, after the success
            // event.
            manager.handler.emitSignal(RewardedSignals.loadSignal, Integer.valueOf(0));
            manager.ad.setAdEventCallback(new RewardedAdListener(this, ad));
            return;
         }
      }
   }

   /**
    * Once the tracked task finishes, whether it succeeded, failed or was cancelled, its completion
    * source is removed from the tracker's pending set under the tracker's lock.
    */
   @Override
   public void onComplete(Task task) {
      PendingTaskTracker tracker = (PendingTaskTracker) this.primary;
      TaskCompletionSource source = (TaskCompletionSource) this.secondary;
      synchronized (tracker.lock) {
         tracker.pending.remove(source);
      }
   }

   /**
    * Runs the error consumer first. If the consumer throws a non-fatal error, both errors are
    * combined into a CompositeException, so the downstream listener receives one error; fatal
    * errors are rethrown by throwIfFatal instead.
    */
   @Override
   public void onError(Throwable error) {
      try {
         ((ErrorConsumer) ((CallbackHolder) this.secondary).errorHandler).accept(error);
      } catch (Throwable handlerError) {
         Exceptions.throwIfFatal(handlerError);
         error = new CompositeException(error, handlerError);
      }

      ((Listener6) this.primary).onError(error);
   }

   @Override
   public void onSuccess(Object value) {
      ((Listener6) this.primary).onSuccess(value);
   }

   /**
    * Notifies the framework callback with a wrapped mode and cancels a pending popup show. It then
    * fades the action mode view to alpha 0 with an AnimationEndListener attached, clears
    * actionMode, requests insets and tells the delegate that the mode has ended.
    */
   public void onDestroyActionMode(SupportActionMode mode) {
      TimeProvider wrapper = (TimeProvider) this.primary;
      ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrapper.wrap(mode));
      AppDelegate delegate = (AppDelegate) this.secondary;
      if (delegate.actionModePopup != null) {
         delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
      }
      if (delegate.actionModeView != null) {
         // Any fade already running is cancelled first, so the new fade-out is the only one acting
         // on the view.
         FadeAnimator current = delegate.fadeAnimation;
         if (current != null) {
            current.cancel();
         }
         FadeAnimator animator = ViewCompatHelper.animate(delegate.actionModeView);
         animator.alpha(0.0F);
         delegate.fadeAnimation = animator;
         animator.setListener(new AnimationEndListener(this, 2));
      }
      delegate.actionMode = null;
      ViewGroup subDecor = delegate.subDecor;
      WeakHashMap animators = ViewCompatHelper.animatorMap;
      InsetsHelper.requestInsets(subDecor);
      delegate.onActionModeDestroyed();
   }

   /**
    * Requests insets, then wraps each support menu once and caches the wrapper in menuCache, so
    * repeated prepares pass the same MenuWrapper to the framework callback.
    */
   public boolean onPrepareActionMode(SupportActionMode mode, Menu menu) {
      ViewGroup subDecor = ((AppDelegate) this.secondary).subDecor;
      WeakHashMap animators = ViewCompatHelper.animatorMap;
      InsetsHelper.requestInsets(subDecor);
      TimeProvider wrapper = (TimeProvider) this.primary;
      ActionMode.Callback callback = (ActionMode.Callback) wrapper.callback;
      ActionModeAdapter frameworkMode = wrapper.wrap(mode);
      LookupMap menus = (LookupMap) wrapper.menuCache;
      Menu wrappedMenu = (Menu) menus.get(menu);
      if (wrappedMenu == null) {
         wrappedMenu = new MenuWrapper((Context) wrapper.context, (InternalMenu) menu);
         menus.put(menu, wrappedMenu);
      }
      return callback.onPrepareActionMode(frameworkMode, wrappedMenu);
   }

   /**
    * Looks up the mapped value in the primary map; an enum with no mapping is passed to
    * ConversionErrors.fail.
    */
   public Object fromEnum(Enum value) {
      Object result = ((Map) this.primary).get(value);
      if (result != null) {
         return result;
      }
      ConversionErrors.fail(value, "Unable to convert proto enum: ");
      return null;
   }

   /**
    * Takes the bitmap out of the BitmapDrawable, wraps it with the pool from primary and returns
    * whatever the BitmapWriter's encode returns.
    */
   @Override
   public boolean encode(Object data, File file, EncodeOptions options) {
      ResourceHandle resource = (ResourceHandle) data;
      BitmapWriter writer = (BitmapWriter) this.secondary;
      Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
      BitmapPool pool = (BitmapPool) this.primary;
      return writer.encode(new PooledBitmap(pool, bitmap), file, options);
   }

   /**
    * Accepts only 16 or 32 bytes. For example, 24 throws with the size in the message and leaves
    * the previous value in primary.
    */
   public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
      if (keySize != 16 && keySize != 32) {
         throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
      }
      this.primary = keySize;
   }

   /**
    * If the task failed with UnsupportedApiCallException, or with an ApiException whose status
    * code is 29514, the call is retried through client.c with request.y(). Any other outcome,
    * success or failure, returns the original task.
    */
   @Override
   public Object then(Task task) {
      boolean unsupported = task.getException() instanceof UnsupportedApiCallException;
      zzme request = (zzme) this.secondary;
      zzkk client = (zzkk) this.primary;
      if (unsupported) {
         return client.c(request.y());
      }
      if (task.getException() instanceof ApiException) {
         ApiException exception = (ApiException) task.getException();
         if (exception.getStatusCode() == 29514) {
            return client.c(request.y());
         }
      }
      return task;
   }

   /**
    * Kind 7 prints the map, and kind 18 prints the request URL. Kind 17 prints the first nine
    * values and then the variable itself, e.g. "[ ] null" when the variable is null.
    */
   @Override
   public String toString() {
      switch (this.kind) {
         case 7:
            return ((Map) this.primary).toString();
         case 17: {
            LinearVariable variable = (LinearVariable) this.primary;
            String text = "[ ";
            if (variable != null) {
               for (int i = 0; i < 9; i++) {
                  text = new StringBuilder(text).append(((LinearVariable) this.primary).values[i]).append(" ").toString();
               }
            }
            return StringHelpers.concatToBuilder(text, "] ").append((LinearVariable) this.primary).toString();
         }
         case 18:
            return "Request{url=" + (RequestUrl) this.primary + "}";
         default:
            return super.toString();
      }
   }

   /**
    * Builds a request from the three fields of the response and passes it, with TRUE, the primary
    * callback and this helper, to the client in secondary.
    */
   @Override
   public void v(zzael response) {
      zzahx tokenResponse = (zzahx) response;
      zzahd request = new zzahd(tokenResponse.b, tokenResponse.a, Long.valueOf(tokenResponse.c));
      ((zzaad) this.secondary).b(request, null, null, Boolean.TRUE, null, (zzadx) this.primary, this);
   }

   /**
    * Returns strategy 2 whatever the options are.
    */
   @Override
   public int getStrategy(EncodeOptions options) {
      return 2;
   }

   /**
    * Builds a new ContextBoundService on every call, taking the context from the primary holder
    * and asking the secondary supplier for the config each time.
    */
   @Override
   public Object supply() {
      Context context = ((ContextHolder) ((ValueHolder) this.primary).value).context;
      Object config = ((LazySupplier) this.secondary).supply();
      return new ContextBoundService(context, (ServiceConfig) config);
   }

   /**
    * Turns the message into a Status and hands it to the callback in primary.
    */
   @Override
   public void zza(String message) {
      Status status = StatusMapper.toStatus(message);
      ((zzadx) this.primary).a(status);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the throwable is rethrown unchanged. The
      // RuntimeException return type only lets callers write "throw sneakyThrow(...)" so the
      // compiler sees the branch end.
      throw (T) thrown;
   }
}
