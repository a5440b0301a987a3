#!/usr/bin/env python3
"""Run from a checkout root. Makes src/main/res/values/public_ids.xml the one place that pins type-id entries:
every <public type="id"> found elsewhere is removed; if its hex is already pinned under another name, the layouts
and menus that used the other name are pointed at the canonical name; if its hex is new, it moves to public_ids.xml."""
import re,glob,os
res='src/main/res'
canon_f=res+'/values/public_ids.xml'
canon=open(canon_f).read()
byhex={h.lower():n for n,h in re.findall(r'<public type="id" name="([^"]+)" id="(0x[0-9a-fA-F]+)"/>',canon)}
names=set(byhex.values())
renames={}; add=[]
for f in glob.glob(res+'/values*/*.xml'):
    if f==canon_f: continue
    s=open(f).read()
    for m in re.finditer(r'[ \t]*<public\s+type="id"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"\s*/>\n?',s):
        n,h=m.group(1),m.group(2).lower()
        if h in byhex:
            if byhex[h]!=n: renames[n]=byhex[h]
        elif n in names:
            print('WARNING: name',n,'pinned at',h,'but canonical at another id; left out')
        else:
            byhex[h]=n; names.add(n); add.append((h,n))
    s2=re.sub(r'[ \t]*<public\s+type="id"[^>]*/>\n?','',s)
    s2=re.sub(r'[ \t]*<item\s+type="id"\s+name="([^"]+)"\s*/>\n?',lambda m:'' if m.group(1) in names else m.group(0),s2)
    if s2!=s: open(f,'w').write(s2)
if add:
    defined=set()
    for f in glob.glob(res+'/values/*.xml'):
        t=open(f).read()
        defined|=set(re.findall(r'<item\s+type="id"\s+name="([^"]+)"',t))|set(re.findall(r'<item\s+name="([^"]+)"\s+type="id"',t))
    lines=''.join('    <item type="id" name="%s"/>\n'%n for h,n in add)
    lines+=''.join('    <public type="id" name="%s" id="%s"/>\n'%(n,h) for h,n in add)
    canon=canon.replace('</resources>',lines+'</resources>'); open(canon_f,'w').write(canon)
for f in glob.glob(res+'/layout*/*.xml')+glob.glob(res+'/menu*/*.xml'):
    s=open(f).read(); s2=s
    for old,new in renames.items():
        s2=re.sub(r'@(\+?)id/'+re.escape(old)+r'\b',lambda m:'@'+m.group(1)+'id/'+new,s2)
    if s2!=s: open(f,'w').write(s2); print('renamed ids in',f)
print('renames',renames,'moved',add)
