/*
 * Describes the on-device ObjectBox schema and hands back a builder for it. buildModel encodes ten
 * entities into a byte array, with their properties, their to-one relation properties and the
 * index ids of those relations. createBoxStoreBuilder wraps that array in a BoxStoreBuilder and
 * registers ten generated entity-info objects. App then adds the Android context and builds the
 * store. ObjectBox uses the id/uid pairs to recognise entities and properties across builds, so
 * existing pairs must not be changed or reused.
 */
package com.melrador.kingdate;

import com.melrador.kingdate.model.AccountItem_;
import com.melrador.kingdate.model.VideoInfo_;
import com.melrador.kingdate.ae.data.model.UrlHistory_;
import com.melrador.kingdate.ae.data.model.ConvItem_;
import com.melrador.kingdate.ae.data.model.GiftRecord_;
import com.melrador.kingdate.ae.data.model.Image_;
import com.melrador.kingdate.ae.data.model.Location_;
import com.melrador.kingdate.ae.data.model.MsgContentItem_;
import com.melrador.kingdate.ae.data.model.MessageInfo;
import com.melrador.kingdate.ae.data.model.User_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns a builder that still needs the Android context before build(), which App.onCreate
     * and App.getBoxStore supply.
     */
    public static BoxStoreBuilder createBoxStoreBuilder() {
        // buildModel runs on every call, so each builder gets its own encoding of the same schema.
        BoxStoreBuilder builder = new BoxStoreBuilder(buildModel());
        // Ten registrations here match the ten entity blocks in buildModel; when an entity is
        // added or removed, both places have to change together.
        builder.entity(AccountItem_.__INSTANCE);
        builder.entity(VideoInfo_.__INSTANCE);
        builder.entity(UrlHistory_.__INSTANCE);
        builder.entity(ConvItem_.__INSTANCE);
        builder.entity(GiftRecord_.__INSTANCE);
        builder.entity(Image_.__INSTANCE);
        builder.entity(Location_.__INSTANCE);
        builder.entity(MsgContentItem_.__INSTANCE);
        builder.entity(MessageInfo.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        return builder;
    }

    /**
     * Encodes the schema with ObjectBox's ModelBuilder. The three last* calls record the highest
     * entity, index and relation ids in use. Each brace block then declares one entity with its
     * properties, plus the target entity and index for each relation property, and build() returns
     * the encoded bytes.
     */
    public static byte[] buildModel() {
        final ModelBuilder modelBuilder = new ModelBuilder();
        // 49 is Mshfafc's entity id, with the same uid. Entity ids in use are 32 and 41 through
        // 49, so a new entity would take 50 with a fresh uid.
        modelBuilder.lastEntityId(49, 3872548156743153607L);
        // Index ids 30 to 38 are all taken, one per relation property; 38 with this uid is
        // Mshfafc's imageId index, the highest, so a new index would take 39.
        modelBuilder.lastIndexId(38, 594316698753843883L);
        // Zero because no entity declares a standalone relation; every link in this model is a
        // to-one property holding the target row's id.
        modelBuilder.lastRelationId(0, 0L);
        {
            // Entity names are what relation properties elsewhere in this method use to name their
            // targets, so renaming one means updating every property that points at it.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AccountItem");
            entityBuilder.id(32, 6591440714338227345L);
            // lastPropertyId always equals the id and uid of the entity's highest property, here
            // isDelete at 5. The id of a removed property is not reused.
            entityBuilder.lastPropertyId(5, 3502546349654092857L);
            entityBuilder.flags(1);
            {
                // Type codes in this file are 1 boolean, 5 int, 6 long, 8 double, 9 string and 11
                // relation. Every entity's id property is a long with flags 1, the ID bit only;
                // ObjectBox 2.9.1 rejects an ID that also has the non-null bit 4 at open.
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("userId", 6);
                propertyBuilder.id(1, 1315939052440340043L);
                propertyBuilder.flags(1);
            }
            // String properties get no flags, while the scalar ones (booleans, ints, doubles and
            // non-key longs) all carry 4, so strings leave off that bit.
            entityBuilder.property("uid", 9).id(2, 7722382944002678966L);
            entityBuilder.property("passWord", 9).id(3, 2413208659511400120L);
            entityBuilder.property("imageUrl", 9).id(4, 144477759597272542L);
            // isDelete holds the highest property id, 5, so a new AccountItem property would take
            // 6 with a fresh uid.
            entityBuilder.property("isDelete", 1).id(5, 3502546349654092857L).flags(4);
            entityBuilder.entityDone();
        }
        {
            // Video-style record: a long key gId, then string, int and URL columns; Mshfafc links
            // to it through videoId.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Vlksjhhgs");
            entityBuilder.id(44, 297146933005321129L);
            entityBuilder.lastPropertyId(6, 7663041176310522080L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 133996612482217799L);
                propertyBuilder.flags(1);
            }
            // Plain string column named id; the ObjectBox key is gId above. The same pairing
            // appears in Ajhgshja, ConvItem, Glskhxhg, Ihsffabcg and MsgContentItem.
            entityBuilder.property("id", 9).id(2, 2444282420086941177L);
            entityBuilder.property("ltime", 5).id(3, 1109406657745200634L).flags(4);
            entityBuilder.property("url", 9).id(4, 708597894295436921L);
            entityBuilder.property("imageurl", 9).id(5, 7027928250623590396L);
            entityBuilder.property("status", 5).id(6, 7663041176310522080L).flags(4);
            entityBuilder.entityDone();
        }
        {
            // Has the same first four property names as Vlksjhhgs (gId, id, ltime, url) but its
            // own entity id and property uids, so the two are separate entities. Mshfafc links to
            // it through voiceId.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Ajhgshja");
            entityBuilder.id(45, 6868296697596716816L);
            entityBuilder.lastPropertyId(4, 3986831380489211219L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 8230715643695387167L);
                propertyBuilder.flags(1);
            }
            entityBuilder.property("id", 9).id(2, 8830155662121648787L);
            entityBuilder.property("ltime", 5).id(3, 289799007865620489L).flags(4);
            entityBuilder.property("url", 9).id(4, 3986831380489211219L);
            entityBuilder.entityDone();
        }
        {
            // Conversation row whose touserId links each row to one User row.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConvItem");
            entityBuilder.id(42, 587379418648152639L);
            entityBuilder.lastPropertyId(8, 5451193436268924772L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 7253225523472656175L);
                propertyBuilder.flags(1);
            }
            entityBuilder.property("id", 9).id(2, 2863038503828503601L);
            entityBuilder.property("isread", 5).id(3, 7914906811128355562L).flags(4);
            entityBuilder.property("type", 5).id(4, 869973964050753390L).flags(4);
            // sendtime is a long like gId, but it has flags 4 and not the key flag, so it is a
            // plain value column.
            entityBuilder.property("sendtime", 6).id(5, 1274954250031764596L).flags(4);
            entityBuilder.property("content", 9).id(6, 7570189040093606197L);
            entityBuilder.property("sendId", 9).id(7, 167000446795771612L);
            {
                // Relation property: the column stores a User row's id, and "touser" names the
                // to-one it is accessed through. As property 8 it is also the one whose uid closes
                // lastPropertyId above.
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("touserId", "User", "touser", 11);
                propertyBuilder.id(8, 5451193436268924772L);
                propertyBuilder.flags(1548);
                // Index 32 serves only this relation; its uid stays paired with its id in the same
                // way as the property uids.
                propertyBuilder.indexId(32, 3510522122521924599L);
            }
            entityBuilder.entityDone();
        }
        {
            // With 13 properties this is the widest entity: strings for text and URLs, ints for
            // price, animationtype and count, and booleans for is_selected and demand. Mshfafc
            // links to it through giftId.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Glskhxhg");
            entityBuilder.id(46, 817365276491286463L);
            entityBuilder.lastPropertyId(13, 2553204108942198500L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 1395584070194418243L);
                propertyBuilder.flags(1);
            }
            entityBuilder.property("id", 9).id(2, 860532035974728175L);
            entityBuilder.property("title", 9).id(3, 1833763669032791895L);
            entityBuilder.property("content", 9).id(4, 3529783990529422898L);
            entityBuilder.property("img", 9).id(5, 2756527221122942567L);
            entityBuilder.property("url", 9).id(6, 1914042626035417673L);
            entityBuilder.property("quieturl", 9).id(7, 3468811954616912630L);
            entityBuilder.property("price", 5).id(8, 7066507964636554959L).flags(4);
            entityBuilder.property("animationtype", 5).id(9, 6432794563814133827L).flags(4);
            entityBuilder.property("giftid", 9).id(10, 5687397172405414926L);
            entityBuilder.property("is_selected", 1).id(11, 1535599804701685257L).flags(4);
            entityBuilder.property("count", 5).id(12, 6623545838505201444L).flags(4);
            entityBuilder.property("demand", 1).id(13, 2553204108942198500L).flags(4);
            entityBuilder.entityDone();
        }
        {
            // Target of two relations, Mshfafc.imageId and User.headId, so renaming or removing
            // this entity affects both.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Ihsffabcg");
            entityBuilder.id(47, 6823648610316659423L);
            entityBuilder.lastPropertyId(8, 4020146883914116667L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 3934545221729314304L);
                propertyBuilder.flags(1);
            }
            entityBuilder.property("id", 9).id(2, 3715905133692872196L);
            entityBuilder.property("url", 9).id(3, 6182650951806486652L);
            entityBuilder.property("thumbnaillarge", 9).id(4, 8098074230862548371L);
            entityBuilder.property("thumbnailsmall", 9).id(5, 3247490808128735939L);
            entityBuilder.property("status", 5).id(6, 8356988088025638815L).flags(4);
            entityBuilder.property("seetype", 5).id(7, 6172154190615175682L).flags(4);
            entityBuilder.property("isblurry", 5).id(8, 4020146883914116667L).flags(4);
            entityBuilder.entityDone();
        }
        {
            // Holds only coordinates besides its key; Mshfafc.locationId points here. Both doubles
            // carry flags 4, like User's own longitude and latitude.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Liihcafusn");
            entityBuilder.id(48, 5476585602305788541L);
            entityBuilder.lastPropertyId(3, 613744809159444275L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 5415718222096761632L);
                propertyBuilder.flags(1);
            }
            entityBuilder.property("longitude", 8).id(2, 2640235666811654974L).flags(4);
            entityBuilder.property("latitude", 8).id(3, 613744809159444275L).flags(4);
            entityBuilder.entityDone();
        }
        {
            // Holds two relations: messageBodyId to Mshfafc and userId to User. Targets are named
            // by string, and Mshfafc's block comes later in this method.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MsgContentItem");
            entityBuilder.id(41, 8337666301871253949L);
            entityBuilder.lastPropertyId(8, 5992143063299251115L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 4120955010503594387L);
                propertyBuilder.flags(1);
            }
            entityBuilder.property("id", 9).id(2, 3238537836255459828L);
            entityBuilder.property("msgType", 9).id(3, 2100301160740400488L);
            entityBuilder.property("answerId", 9).id(4, 4149599436044849956L);
            entityBuilder.property("mType", 5).id(5, 2177091054419151838L).flags(4);
            entityBuilder.property("state", 5).id(6, 3281787206410169221L).flags(4);
            {
                // Its index id 30 is the lowest index id in the model.
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("messageBodyId", "Mshfafc", "messageBody", 11);
                propertyBuilder.id(7, 7077261831218694455L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(30, 3873158061346208541L);
            }
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("userId", "User", "user", 11);
                propertyBuilder.id(8, 5992143063299251115L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(31, 5594911310893800008L);
            }
            entityBuilder.entityDone();
        }
        {
            // Carries five relations, to Ajhgshja, Vlksjhhgs, Liihcafusn, Glskhxhg and Ihsffabcg,
            // on index ids 34 to 38. Its entity id 49 is the one recorded in lastEntityId.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Mshfafc");
            entityBuilder.id(49, 3872548156743153607L);
            entityBuilder.lastPropertyId(8, 4412652385343387806L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 4992667578274553940L);
                propertyBuilder.flags(1);
            }
            // sendTime is a non-key long, so it takes flags 4 rather than the key's 1.
            entityBuilder.property("sendTime", 6).id(2, 3761551539719670436L).flags(4);
            entityBuilder.property("content", 9).id(3, 611391822551321986L);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("voiceId", "Ajhgshja", "voice", 11);
                propertyBuilder.id(4, 4525943553249006670L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(34, 2535284678438160477L);
            }
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("videoId", "Vlksjhhgs", "video", 11);
                propertyBuilder.id(5, 364264562940979249L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(35, 1478051595768362173L);
            }
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("locationId", "Liihcafusn", "location", 11);
                propertyBuilder.id(6, 6552417985894532652L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(36, 7453580943425162856L);
            }
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("giftId", "Glskhxhg", "gift", 11);
                propertyBuilder.id(7, 2564769236409020150L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(37, 2298855402776596878L);
            }
            {
                // Index 38 with this uid is exactly what lastIndexId holds above; the two must be
                // changed together.
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("imageId", "Ihsffabcg", "image", 11);
                propertyBuilder.id(8, 4412652385343387806L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(38, 594316698753843883L);
            }
            entityBuilder.entityDone();
        }
        {
            // User rows are the target of ConvItem.touserId and MsgContentItem.userId, and User's
            // own headId points at Ihsffabcg. age is stored as a string (type 9), while gender,
            // vipgrade, vip and gold are ints.
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
            entityBuilder.id(43, 6213270957967880047L);
            entityBuilder.lastPropertyId(12, 8543375567336554928L);
            entityBuilder.flags(1);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("gId", 6);
                propertyBuilder.id(1, 3933377225181596810L);
                propertyBuilder.flags(1);
            }
            entityBuilder.property("uid", 9).id(2, 2450742858239978125L);
            entityBuilder.property("gender", 5).id(3, 4482943195498399154L).flags(4);
            entityBuilder.property("age", 9).id(4, 7363025226625020616L);
            entityBuilder.property("nickname", 9).id(5, 6548695224203584860L);
            entityBuilder.property("vipgrade", 5).id(6, 4319272338136387134L).flags(4);
            entityBuilder.property("vip", 5).id(7, 4816502379454159613L).flags(4);
            entityBuilder.property("gold", 5).id(8, 7876319057773654855L).flags(4);
            entityBuilder.property("longitude", 8).id(9, 182289858833239315L).flags(4);
            entityBuilder.property("latitude", 8).id(10, 3123550732963184577L).flags(4);
            entityBuilder.property("remark", 9).id(11, 2647640580709518577L);
            {
                ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("headId", "Ihsffabcg", "head", 11);
                propertyBuilder.id(12, 8543375567336554928L);
                propertyBuilder.flags(1548);
                propertyBuilder.indexId(33, 7757557687720829360L);
            }
            entityBuilder.entityDone();
        }
        // Produces the byte array that the BoxStoreBuilder constructor in createBoxStoreBuilder
        // takes.
        return modelBuilder.build();
    }

}
